package durdinapps.rxfirebase2;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for RxFirebase2's RxFirebaseQuery: getInstance makes one, filterByRefs(from, whereRef)
 * names the keys listed under "whereRef" and asList reads the child of "from" for each of them,
 * leaving out keys with no value there.
 */
public class RxFirebaseQuery {

    private DatabaseReference from;
    private DatabaseReference whereRef;

    private RxFirebaseQuery() {
    }

    public static RxFirebaseQuery getInstance() {
        return new RxFirebaseQuery();
    }

    public RxFirebaseQuery filterByRefs(DatabaseReference from, DatabaseReference whereRef) {
        this.from = from;
        this.whereRef = whereRef;
        return this;
    }

    public Single<List<DataSnapshot>> asList() {
        return RxFirebaseDatabase.observeSingleValueEvent(whereRef, snapshot -> snapshot.getChildren())
                .flatMapSingle(keys -> {
                    List<Maybe<DataSnapshot>> reads = new ArrayList<>();
                    for (DataSnapshot key : keys) {
                        reads.add(RxFirebaseDatabase.observeSingleValueEvent(from.child(key.getKey()), child -> child).filter(child -> child.getValue() != null));
                    }
                    return Maybe.concat(reads).toList();
                });
    }
}
