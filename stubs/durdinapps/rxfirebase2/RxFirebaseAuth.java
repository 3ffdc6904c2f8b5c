package durdinapps.rxfirebase2;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.SignInMethodQueryResult;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.functions.Consumer;

/**
 * Stand-in for RxFirebase2's RxFirebaseAuth over the sign-in stand-in: Firebase Auth's calls as a
 * Maybe of the user or result, or a Completable.
 */
public final class RxFirebaseAuth {

    private RxFirebaseAuth() {
    }

    /**
     * These sign-in and create-user calls emit a FirebaseUser, whereas RxFirebase2's versions emit
     * the AuthResult.
     */
    public static Maybe<FirebaseUser> signInWithCredential(FirebaseAuth auth, AuthCredential credential) {
        return maybe(() -> auth.signInWithCredential(credential));
    }

    public static Maybe<FirebaseUser> signInWithEmailAndPassword(FirebaseAuth auth, String email, String password) {
        return maybe(() -> auth.signInWithEmailAndPassword(email, password));
    }

    public static Maybe<FirebaseUser> createUserWithEmailAndPassword(FirebaseAuth auth, String email, String password) {
        return maybe(() -> auth.createUserWithEmailAndPassword(email, password));
    }

    public static Maybe<SignInMethodQueryResult> fetchSignInMethodsForEmail(FirebaseAuth auth, String email) {
        return maybe(() -> auth.fetchSignInMethodsForEmail(email));
    }

    public static Completable sendPasswordResetEmail(FirebaseAuth auth, String email) {
        return Completable.create(emitter -> whenDone(auth.sendPasswordResetEmail(email),
                result -> emitter.onComplete(), emitter::onError));
    }

    private interface TaskCall<T> {
        Task<T> call();
    }

    private static <T> Maybe<T> maybe(TaskCall<T> call) {
        return Maybe.create(emitter -> whenDone(call.call(), result -> {
            if (result == null) {
                emitter.onComplete();
            } else {
                emitter.onSuccess(result);
            }
        }, emitter::onError));
    }

    /** Hands a task's outcome on, at once when it is already done, else when it completes. */
    static <T> void whenDone(Task<T> task, OnSuccessListener<T> onSuccess, Consumer<Throwable> onError) {
        if (task.isComplete()) {
            finish(task, onSuccess, onError);
        } else {
            task.addOnCompleteListener(done -> finish(done, onSuccess, onError));
        }
    }

    private static <T> void finish(Task<T> task, OnSuccessListener<T> onSuccess, Consumer<Throwable> onError) {
        try {
            if (task.isSuccessful()) {
                onSuccess.onSuccess(task.getResult());
            } else {
                onError.accept(task.getException());
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
