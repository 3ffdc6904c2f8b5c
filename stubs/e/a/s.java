package e.a;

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
 * Stand-in for RxFirebase2's RxFirebaseDatabase (short name s) over the database stand-in:
 * "b(query, mapper)" observes a place's value as it changes, "a(query, mapper)" reads it once and
 * "a(ref, updates)" writes a multi-path update. The mapper sees every snapshot, an empty one too.
 */
public final class s {

    private s() {
    }

    public static <T> Flowable<T> b(Query query, Function<DataSnapshot, T> mapper) {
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

    public static <T> Maybe<T> a(Query query, Function<DataSnapshot, T> mapper) {
        return Maybe.create(emitter -> query.addListenerForSingleValueEvent(snapshot -> {
            try {
                emitter.onSuccess(mapper.apply(snapshot));
            } catch (Exception e) {
                emitter.onError(e);
            }
        }));
    }

    public static Completable a(DatabaseReference ref, Map<String, Object> updates) {
        return Completable.create(emitter -> i_2.whenDone(ref.updateChildren(updates),
                task -> emitter.onComplete(), emitter::onError));
    }
}
