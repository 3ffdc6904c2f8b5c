package com.dalrelix.mycards.viewmodels;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.w;

import b.h.g.d_2;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.c_2;

import e.a.i_2;

import f.a.g.b_2;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Each public method sets progressState, starts one Firebase request and clears progressState on
 * both success and failure.
 */
public class AuthViewModel extends AndroidViewModel {
    // 1 checking e-mail, 2 signing in, 3 creating account, 4 sending password reset; null when idle
    private w<Integer> progressState = new w<>();
    private w<Boolean> authSucceeded = new w<>();
    private w<d_2<String, Boolean>> emailCheckResult = new w<>();
    // 1 general error, 7 bad credentials, 8 unknown user, 9 account collision
    private w<Integer> errorCode = new w<>();
    private f.a.b.a_2 disposables = new f.a.b.a_2();

    public AuthViewModel(Application application) {
        super(application);
    }

    /**
     * Failure reports 9 for an account collision and 1 for anything else.
     */
    public void signInWithCredential(c_2 credential) {
        this.progressState.b(2);

        FirebaseAuth auth = FirebaseAuth.getInstance();

        disposables.b(f.a.b_2.b()
                .a(1L, TimeUnit.SECONDS)
                .a(i_2.a(auth, credential))
                .a(f.a.a.b.b_2.a())
                .b(b_2.b())
                .a(result -> {
                    progressState.b(null);
                    authSucceeded.b(true);
                }, error -> {
                    progressState.b(null);
                    authSucceeded.b(false);

                    if (error instanceof FirebaseAuthUserCollisionException) {
                        Log.i("AuthViewModel", "collision error");
                        errorCode.b(9);
                    } else {
                        errorCode.b(1);
                    }
                }));
    }

    /**
     * Every request above was passed to disposables.b, and this runs when the view model is
     * discarded.
     */
    @Override
    protected void onCleared() {
        super.onCleared();

        disposables.a();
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

    public LiveData<d_2<String, Boolean>> getEmailCheckResult() {
        return emailCheckResult;
    }

    /**
     * Failure reports 7 for bad credentials, 9 for a collision and 1 otherwise.
     */
    public void signInWithEmail(String email, String password) {
        this.progressState.b(2);

        FirebaseAuth auth = FirebaseAuth.getInstance();

        disposables.b(f.a.b_2.b()
                .a(500L, TimeUnit.MILLISECONDS)
                .a(i_2.b(auth, email, password))
                .a(f.a.a.b.b_2.a())
                .b(b_2.b())
                .a(result -> {
                    progressState.b(null);
                    authSucceeded.b(true);
                }, error -> {
                    // The error code is set before progress is cleared and the failure is
                    // reported.
                    if (error instanceof FirebaseAuthInvalidCredentialsException) {
                        Log.i("AuthViewModel", "bad auth credentials");
                        errorCode.b(7);
                    } else if (error instanceof FirebaseAuthUserCollisionException) {
                        Log.i("AuthViewModel", "collision error");
                        errorCode.b(9);
                    } else {
                        Log.i("AuthViewModel", "connectivity / general error");
                        errorCode.b(1);
                    }

                    progressState.b(null);
                    authSucceeded.b(false);
                }));
    }

    /**
     * Reports only through emailCheckResult or errorCode; authSucceeded is never set here.
     */
    public void checkEmailExists(String emailAddress) {
        this.progressState.b(1);

        FirebaseAuth auth = FirebaseAuth.getInstance();

        disposables.b(f.a.b_2.b()
                .a(1L, TimeUnit.SECONDS)
                .a(i_2.a(auth, emailAddress))
                .a(f.a.a.b.b_2.a())
                .b(b_2.b())
                .a(response -> {
                    List<String> methods = response.a();
                    // A null or empty list of sign-in methods counts as no account for that
                    // address.
                    if (methods != null && !methods.isEmpty()) {
                        emailCheckResult.b(d_2.a(emailAddress, true));
                    } else {
                        emailCheckResult.b(d_2.a(emailAddress, false));
                    }

                    progressState.b(null);
                }, error -> {
                    errorCode.b(1);
                    progressState.b(null);
                }));
    }

    /**
     * Success is reported through emailCheckResult with true, not through authSucceeded; failure
     * sets authSucceeded to false.
     */
    public void sendPasswordReset(String emailAddress) {
        this.progressState.b(4);

        FirebaseAuth auth = FirebaseAuth.getInstance();

        disposables.b(f.a.b_2.b()
                .a(500L, TimeUnit.MILLISECONDS)
                .a(i_2.b(auth, emailAddress))
                .a(f.a.a.b.b_2.a())
                .b(b_2.b())
                .a(() -> {
                    progressState.b(null);
                    emailCheckResult.b(new d_2<>(emailAddress, true));
                }, error -> {
                    // 8 when no user matches the address, otherwise 1.
                    if (error instanceof FirebaseAuthInvalidUserException) {
                        errorCode.b(8);
                    } else {
                        Log.i("AuthViewModel", "create account / connectivity / general error");
                        errorCode.b(1);
                    }

                    progressState.b(null);
                    authSucceeded.b(false);
                }));
    }

    /**
     * Every failure maps to code 1; collisions are not told apart here.
     */
    public void createAccount(String emailAddress, String password) {
        this.progressState.b(3);

        FirebaseAuth auth = FirebaseAuth.getInstance();

        disposables.b(f.a.b_2.b()
                .a(500L, TimeUnit.MILLISECONDS)
                .a(i_2.a(auth, emailAddress, password))
                .a(f.a.a.b.b_2.a())
                .b(b_2.b())
                .a(result -> {
                    progressState.b(null);
                    authSucceeded.b(true);
                }, error -> {
                        Log.i("AuthViewModel", "create account / connectivity / general error");
                        errorCode.b(1);
                        progressState.b(null);
                        authSucceeded.b(false);
                }));
    }
}
