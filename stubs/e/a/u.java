package e.a;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for RxFirebase2's RxFirebaseQuery (short name u): "c()" makes one, "a(where, from)"
 * (filterByRefs) names the keys listed under "from" and "a()" (asList) reads the child of "where"
 * for each of them, leaving out keys with no value there.
 */
public class u<T> {

    private DatabaseReference where;
    private DatabaseReference from;

    public static <T> u<T> c() {
        return new u<>();
    }

    public u<T> a(DatabaseReference where, DatabaseReference from) {
        this.where = where;
        this.from = from;
        return this;
    }

    public Single<List<DataSnapshot>> a() {
        return s.a(from, snapshot -> snapshot.b())
                .flatMapSingle(keys -> {
                    List<Maybe<DataSnapshot>> reads = new ArrayList<>();
                    for (DataSnapshot key : keys) {
                        reads.add(s.a(where.a(key.d()), child -> child).filter(child -> child.f() != null));
                    }
                    return Maybe.concat(reads).toList();
                });
    }
}
