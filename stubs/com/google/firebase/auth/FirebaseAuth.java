/*
 * Signs users in against accounts held in a map for this process only, whereas Firebase keeps
 * accounts on its servers and restores the signed-in user after a restart; every Task returned
 * here is already complete, and only listener calls are posted to the main thread.
 */
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), a plain sign-in service:
 * accounts (e-mail, password or an identity provider) are kept in memory for the process, one per
 * e-mail address. Listeners are told on the main thread, once when added and on every sign-in and
 * out.
 */
public class FirebaseAuth {

    private static final String TAG = "FirebaseAuth";
    private static FirebaseAuth instance;

    private final Map<String, Account> accounts = new HashMap<>();
    private final List<AuthStateListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private FirebaseUser currentUser;

    /** Told when the signed-in user changes. */
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static final class Account {
        final FirebaseUser user;
        final String password;

        Account(FirebaseUser user, String password) {
            this.user = user;
            this.password = password;
        }
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        mainHandler.post(() -> listener.onAuthStateChanged(this));
    }

    public synchronized void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    public void signOut() {
        setCurrentUser(null);
    }

    /**
     * Accepts any address and password as given, whereas Firebase rejects a malformed e-mail
     * address and a password shorter than six characters.
     */
    public synchronized Task<FirebaseUser> createUserWithEmailAndPassword(String email, String password) {
        if (accounts.containsKey(key(email))) {
            return failed(new FirebaseAuthUserCollisionException("The email address is already in use by another account."));
        }
        return signIn(addAccount(email, "password", password));
    }

    public synchronized Task<FirebaseUser> signInWithEmailAndPassword(String email, String password) {
        Account account = accounts.get(key(email));
        if (account == null) {
            return failed(new FirebaseAuthInvalidUserException("There is no user record for this email."));
        }
        if (account.password == null || !account.password.equals(password)) {
            return failed(new FirebaseAuthInvalidCredentialsException("The password is invalid."));
        }
        return signIn(account.user);
    }

    /** Signs in with an identity provider's credential, creating the account on first use. */
    public synchronized Task<FirebaseUser> signInWithCredential(AuthCredential credential) {
        Account account = accounts.get(key(credential.getEmail()));
        if (account == null) {
            return signIn(addAccount(credential.getEmail(), credential.getProvider(), null));
        }
        if (!account.user.getProviderId().equals(credential.getProvider())) {
            return failed(new FirebaseAuthUserCollisionException(
                    "An account already exists with the same email address but different sign-in credentials."));
        }
        return signIn(account.user);
    }

    public synchronized Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        Account account = accounts.get(key(email));
        List<String> methods = account == null ? Collections.emptyList()
                : Collections.singletonList(account.user.getProviderId());
        TaskCompletionSource<SignInMethodQueryResult> source = new TaskCompletionSource<>();
        source.setResult(new SignInMethodQueryResult(methods));
        return source.getTask();
    }

    /** No mail leaves this stand-in: the reset is logged for an address that has an account. */
    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        if (!accounts.containsKey(key(email))) {
            return failed(new FirebaseAuthInvalidUserException("There is no user record for this email."));
        }
        Log.i(TAG, "password reset e-mail for " + email);
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }

    private FirebaseUser addAccount(String email, String provider, String password) {
        FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""), email, provider);
        accounts.put(key(email), new Account(user, password));
        return user;
    }

    private Task<FirebaseUser> signIn(FirebaseUser user) {
        setCurrentUser(user);
        TaskCompletionSource<FirebaseUser> source = new TaskCompletionSource<>();
        source.setResult(user);
        return source.getTask();
    }

    private void setCurrentUser(FirebaseUser user) {
        List<AuthStateListener> toTell;
        synchronized (this) {
            currentUser = user;
            toTell = new ArrayList<>(listeners);
        }
        for (AuthStateListener listener : toTell) {
            mainHandler.post(() -> listener.onAuthStateChanged(this));
        }
    }

    private static String key(String email) {
        return email == null ? "" : email.trim().toLowerCase();
    }

    private static <T> Task<T> failed(Exception e) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setException(e);
        return source.getTask();
    }
}
