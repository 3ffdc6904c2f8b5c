package e.a;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.SignInMethodQueryResult;
import com.google.firebase.auth.c_2;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.functions.Consumer;

/**
 * Stand-in for RxFirebase2's RxFirebaseAuth (short name i_2) over the sign-in stand-in:
 * "a(auth, credential)" signs in with a credential, "b(auth, email, password)" with a password,
 * "a(auth, email, password)" creates an account, "a(auth, email)" fetches the sign-in methods of
 * an address and "b(auth, email)" sends a password reset.
 */
public final class i_2 {

    private i_2() {
    }

    public static Maybe<FirebaseUser> a(FirebaseAuth auth, c_2 credential) {
        return maybe(() -> auth.signInWithCredential(credential));
    }

    public static Maybe<FirebaseUser> b(FirebaseAuth auth, String email, String password) {
        return maybe(() -> auth.signInWithEmailAndPassword(email, password));
    }

    public static Maybe<FirebaseUser> a(FirebaseAuth auth, String email, String password) {
        return maybe(() -> auth.createUserWithEmailAndPassword(email, password));
    }

    public static Maybe<SignInMethodQueryResult> a(FirebaseAuth auth, String email) {
        return maybe(() -> auth.fetchSignInMethodsForEmail(email));
    }

    public static Completable b(FirebaseAuth auth, String email) {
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
