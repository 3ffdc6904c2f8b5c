package durdinapps.rxfirebase2;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import java.util.Map;

/**
 * Stand-in for RxFirebase2's RxFirebaseDatabase over the database stand-in: observeValueEvent
 * observes a place's value as it changes, observeSingleValueEvent reads it once and updateChildren
 * writes a multi-path update. The mapper sees every snapshot, an empty one too.
 */
public final class RxFirebaseDatabase {

    private RxFirebaseDatabase() {
    }

    public static <T> Flowable<T> observeValueEvent(Query query, Function<DataSnapshot, T> mapper) {
        return Flowable.create(source -> {
            // Writers on any thread tell the listener, so the emissions are serialized.
            FlowableEmitter<T> emitter = source.serialize();
            ValueEventListener listener = snapshot -> {
                try {
                    emitter.onNext(mapper.apply(snapshot));
                } catch (Exception e) {
                    emitter.onError(e);
                }
            };
            emitter.setCancellable(() -> query.removeEventListener(listener));
            query.addValueEventListener(listener);
        }, BackpressureStrategy.LATEST);
    }

    public static <T> Maybe<T> observeSingleValueEvent(Query query, Function<DataSnapshot, T> mapper) {
        return Maybe.create(emitter -> query.addListenerForSingleValueEvent(snapshot -> {
            try {
                emitter.onSuccess(mapper.apply(snapshot));
            } catch (Exception e) {
                emitter.onError(e);
            }
        }));
    }

    public static Completable updateChildren(DatabaseReference ref, Map<String, Object> updates) {
        return Completable.create(emitter -> RxFirebaseAuth.whenDone(ref.updateChildren(updates),
                task -> emitter.onComplete(), emitter::onError));
    }
}
