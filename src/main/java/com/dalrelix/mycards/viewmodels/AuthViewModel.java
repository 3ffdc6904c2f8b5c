/*
 * Runs Firebase Auth operations through RxFirebase and reports their outcome through four LiveData
 * values that the UI observes. Each operation first sets a progress code, then waits a fixed 0.5
 * or 1 second before the Firebase call. Results come back on the main thread, where the progress
 * code is cleared to null and a success flag, an e-mail check result or an error code is posted.
 * Every subscription goes into one CompositeDisposable, which is disposed when the view model is
 * cleared. Because setValue is called at the start of each operation, these methods must be called
 * on the main thread.
 */
package com.dalrelix.mycards.viewmodels;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.core.util.Pair;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.AuthCredential;

import durdinapps.rxfirebase2.RxFirebaseAuth;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class AuthViewModel extends AndroidViewModel {
    // 1 checking e-mail, 2 signing in, 3 creating account, 4 sending password reset; null when idle
    private MutableLiveData<Integer> progressState = new MutableLiveData<>();
    /**
     * Becomes true after a successful sign-in or account creation, and false after any sign-in,
     * account creation or password-reset failure.
     */
    private MutableLiveData<Boolean> authSucceeded = new MutableLiveData<>();
    /**
     * Holds the checked address with true when it has at least one sign-in method. A successful
     * password reset also posts the address with true here.
     */
    private MutableLiveData<Pair<String, Boolean>> emailCheckResult = new MutableLiveData<>();
    // 1 general error, 7 bad credentials, 8 unknown user, 9 account collision
    private MutableLiveData<Integer> errorCode = new MutableLiveData<>();
    private CompositeDisposable disposables = new CompositeDisposable();

    public AuthViewModel(Application application) {
        super(application);
    }

    public void signInWithCredential(AuthCredential credential) {
        // LiveData.setValue requires the main thread, so callers must invoke this from the UI
        // thread.
        this.progressState.setValue(2);

        FirebaseAuth auth = FirebaseAuth.getInstance();

        // delay runs on RxJava's computation scheduler, so the Firebase request starts from there
        // after one second. observeOn then moves both callbacks to the main thread, where setValue
        // is allowed.
        disposables.add(Completable.complete()
                .delay(1L, TimeUnit.SECONDS)
                .andThen(RxFirebaseAuth.signInWithCredential(auth, credential))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    progressState.setValue(null);
                    authSucceeded.setValue(true);
                }, error -> {
                    progressState.setValue(null);
                    authSucceeded.setValue(false);

                    // Only a user collision gets its own code, 9; every other failure maps to 1.
                    if (error instanceof FirebaseAuthUserCollisionException) {
                        Log.i("AuthViewModel", "collision error");
                        errorCode.setValue(9);
                    } else {
                        errorCode.setValue(1);
                    }
                }));
    }

    /**
     * Every request above was passed to disposables.add, and this runs when the view model is
     * discarded.
     */
    @Override
    protected void onCleared() {
        super.onCleared();

        disposables.dispose();
    }

    public LiveData<Boolean> getAuthSucceeded() {
        return authSucceeded;
    }

    public LiveData<Integer> getErrorCode() {
        return errorCode;
    }

    public LiveData<Integer> getProgressState() {
        return progressState;
    }

    public LiveData<Pair<String, Boolean>> getEmailCheckResult() {
        return emailCheckResult;
    }

    public void signInWithEmail(String email, String password) {
        this.progressState.setValue(2);

        FirebaseAuth auth = FirebaseAuth.getInstance();

        disposables.add(Completable.complete()
                .delay(500L, TimeUnit.MILLISECONDS)
                .andThen(RxFirebaseAuth.signInWithEmailAndPassword(auth, email, password))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    progressState.setValue(null);
                    authSucceeded.setValue(true);
                }, error -> {
                    // Checked in order: invalid credentials give 7, a collision gives 9, and
                    // anything else gives 1. Observers receive the error code before progress
                    // clears and authSucceeded turns false.
                    if (error instanceof FirebaseAuthInvalidCredentialsException) {
                        Log.i("AuthViewModel", "bad auth credentials");
                        errorCode.setValue(7);
                    } else if (error instanceof FirebaseAuthUserCollisionException) {
                        Log.i("AuthViewModel", "collision error");
                        errorCode.setValue(9);
                    } else {
                        Log.i("AuthViewModel", "connectivity / general error");
                        errorCode.setValue(1);
                    }

                    progressState.setValue(null);
                    authSucceeded.setValue(false);
                }));
    }

    public void checkEmailExists(String emailAddress) {
        this.progressState.setValue(1);

        FirebaseAuth auth = FirebaseAuth.getInstance();

        disposables.add(Completable.complete()
                .delay(1L, TimeUnit.SECONDS)
                .andThen(RxFirebaseAuth.fetchSignInMethodsForEmail(auth, emailAddress))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    // A null list and an empty list both mean no sign-in methods, so both post the
                    // address with false.
                    List<String> methods = response.getSignInMethods();
                    if (methods != null && !methods.isEmpty()) {
                        emailCheckResult.setValue(Pair.create(emailAddress, true));
                    } else {
                        emailCheckResult.setValue(Pair.create(emailAddress, false));
                    }

                    progressState.setValue(null);
                }, error -> {
                    // A failed check leaves emailCheckResult unchanged, so observers see only
                    // error code 1 and the cleared progress.
                    errorCode.setValue(1);
                    progressState.setValue(null);
                }));
    }

    public void sendPasswordReset(String emailAddress) {
        this.progressState.setValue(4);

        FirebaseAuth auth = FirebaseAuth.getInstance();

        disposables.add(Completable.complete()
                .delay(500L, TimeUnit.MILLISECONDS)
                .andThen(RxFirebaseAuth.sendPasswordResetEmail(auth, emailAddress))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                    // Success reuses emailCheckResult with true, the same value a found address
                    // produces in checkEmailExists.
                    progressState.setValue(null);
                    emailCheckResult.setValue(new Pair<>(emailAddress, true));
                }, error -> {
                    // An unknown user maps to 8 and any other failure to 1. In both cases
                    // authSucceeded is also set to false.
                    if (error instanceof FirebaseAuthInvalidUserException) {
                        errorCode.setValue(8);
                    } else {
                        Log.i("AuthViewModel", "create account / connectivity / general error");
                        errorCode.setValue(1);
                    }

                    progressState.setValue(null);
                    authSucceeded.setValue(false);
                }));
    }

    public void createAccount(String emailAddress, String password) {
        this.progressState.setValue(3);

        FirebaseAuth auth = FirebaseAuth.getInstance();

        disposables.add(Completable.complete()
                .delay(500L, TimeUnit.MILLISECONDS)
                .andThen(RxFirebaseAuth.createUserWithEmailAndPassword(auth, emailAddress, password))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    progressState.setValue(null);
                    authSucceeded.setValue(true);
                }, error -> {
                        // Every failure here, including an address already in use, is reported as
                        // code 1.
                        Log.i("AuthViewModel", "create account / connectivity / general error");
                        errorCode.setValue(1);
                        progressState.setValue(null);
                        authSucceeded.setValue(false);
                }));
    }
}
