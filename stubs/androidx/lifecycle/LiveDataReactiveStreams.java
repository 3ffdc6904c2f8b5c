package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Stand-in for androidx.lifecycle:lifecycle-reactivestreams (not served): turns a LiveData into a
 * Publisher that emits its values while the lifecycle owner is active.
 */
public final class LiveDataReactiveStreams {

    private LiveDataReactiveStreams() {
    }

    /**
     * Each subscriber gets its own observer on the main thread. Values arriving with no demand
     * are held back, only the latest one, and sent on the next request; cancel removes the
     * observer.
     */
    public static <T> Publisher<T> toPublisher(final LifecycleOwner lifecycle, final LiveData<T> liveData) {
        return subscriber -> subscriber.onSubscribe(new LiveDataSubscription<>(subscriber, lifecycle, liveData));
    }

    /** Links one subscriber to one LiveData observer. */
    private static final class LiveDataSubscription<T> implements Subscription, Observer<T> {

        private final Subscriber<? super T> subscriber;
        private final LifecycleOwner lifecycle;
        private final LiveData<T> liveData;
        private final Handler handler = new Handler(Looper.getMainLooper());

        private boolean canceled;
        private boolean observing;
        private long requested;
        private T latest;

        LiveDataSubscription(Subscriber<? super T> subscriber, LifecycleOwner lifecycle, LiveData<T> liveData) {
            this.subscriber = subscriber;
            this.lifecycle = lifecycle;
            this.liveData = liveData;
        }

        @Override
        public void onChanged(T value) {
            if (canceled) return;
            if (requested > 0) {
                latest = null;
                subscriber.onNext(value);
                if (requested != Long.MAX_VALUE) requested--;
            } else {
                latest = value;
            }
        }

        @Override
        public void request(final long n) {
            handler.post(() -> {
                if (canceled) return;
                if (n <= 0) {
                    canceled = true;
                    liveData.removeObserver(this);
                    subscriber.onError(new IllegalArgumentException("Non-positive request"));
                    return;
                }
                requested = requested + n < 0 ? Long.MAX_VALUE : requested + n;
                if (!observing) {
                    observing = true;
                    liveData.observe(lifecycle, this);
                } else if (latest != null) {
                    onChanged(latest);
                }
            });
        }

        @Override
        public void cancel() {
            handler.post(() -> {
                if (canceled) return;
                canceled = true;
                if (observing) liveData.removeObserver(this);
                latest = null;
            });
        }
    }
}
