/*
 * Publishes one AuthUser from two sources. The auth listener builds or replaces currentUser and
 * calls subscribe(). The database subscription then writes the last update time and the
 * version-support flag into that same object and republishes it. currentUser is package-visible
 * state shared with AuthChangeListener, and subscribe() reads its uid, so it must run after
 * currentUser is set. Detaching the listener also clears the database subscription, and a later
 * subscribe() starts a fresh one.
 */
package com.dalrelix.mycards.auth;

import android.os.Handler;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import durdinapps.rxfirebase2.RxFirebaseDatabase;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Publishes the current AuthUser. The auth listener is attached in onActive() and detached 2000 ms
 * after onInactive(), so a quick onInactive()/onActive() pair cancels the detach and keeps the
 * single listener.
 */
public class FirebaseAuthLiveData extends MutableLiveData<AuthUser> {

    /**
     * Written by AuthChangeListener and updated in place by the database subscription.
     */
    AuthUser currentUser;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds this object.
     */
    private final Handler handler = new Handler();
    /**
     * Subscribers to the DB
     */
    private CompositeDisposable disposables;
    /**
     * True from onInactive() until either removeListenerTask runs or onActive() cancels it.
     */
    private boolean removalPending = false;
    /**
     * Stops repeated sign-in events from stacking several database subscriptions.
     */
    private boolean subscribed;
    private FirebaseAuth.AuthStateListener authListener =
            new AuthChangeListener(this);

    FirebaseAuthLiveData() {
      disposables = new CompositeDisposable();
    }

    /**
     * Check whether database version 4 is flagged as supported
     */
    private Flowable<Boolean> checkSupportedDbVersion() {
       // True only when a child whose key parses to 4 holds true; any other key, or a false
       // or null value, gives false.
       return RxFirebaseDatabase.observeValueEvent(FirebaseDatabase.getInstance().getReference().child("SupportedDBVersions"),
                (dataSnapshot) -> {
                    for (DataSnapshot data : dataSnapshot.getChildren()) {
                        if (data.getKey() != null) {
                            // A key that does not parse as a number throws here, and
                            // onErrorReturnItem turns that into a single false.
                            long version = Long.valueOf(data.getKey());
                            if (version == 4) {
                                Boolean isSupported = data.getValue(Boolean.class);
                                if (isSupported != null && isSupported) {
                                    return true;
                                }
                            }
                        }
                    }
                    return false;
                })
                .onErrorReturnItem(false)
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Load the user's last update from the user database
     * @return the stored last update
     */
    private Flowable<Long> loadLastUpdate() {
        // For uid "abc" this reads "Users/abc/LastUpdate". A read error is replaced by 0.
        return RxFirebaseDatabase.observeValueEvent(FirebaseDatabase.getInstance().getReference()
                .child("Users/" + currentUser.getUid() + "/LastUpdate"), (dataSnapshot) -> dataSnapshot.getValue(Long.class))
                .onErrorReturnItem(0L)
                .subscribeOn(Schedulers.computation());
    }

    final void subscribe() {
        if (!subscribed) {


            // combineLatest emits nothing until both sources have produced a value. For example,
            // last update 1500 followed by version flag true yields one DbStatus(true, 1500), and
            // a later change at either path emits again with the newest pair.
            disposables.add(Flowable.combineLatest(loadLastUpdate(), checkSupportedDbVersion(), (lastUpdate, isSupported) -> new DbStatus(isSupported, lastUpdate))
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext(Flowable.empty())
                    .subscribe(status -> {

                        // Mutates the shared AuthUser instead of replacing it, so
                        // AuthChangeListener's "already have a user" branch keeps these values.
                        currentUser.setLastUpdated(status.getLastUpdate());
                        currentUser.setDbVersionSupported(status.isSupported());

                        setValue(currentUser);

                    }));

            subscribed = true;
        }
    }

    private void unsubscribe() {
        subscribed = false;
        // clear() disposes the current subscriptions but leaves the composite usable, so
        // subscribe() can add to it again.
        disposables.clear();
    }

    @Override
    protected void onActive() {
        super.onActive();
        if (removalPending) {
            // The listener is still attached, so cancelling the pending removal is enough.
            handler.removeCallbacks(removeListenerTask);
        } else {
            FirebaseAuth.getInstance().addAuthStateListener(this.authListener);
        }
        removalPending = false;
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        // removalPending tells onActive() to cancel this task rather than attach a second listener.
        handler.postDelayed(removeListenerTask, 2000);
        removalPending = true;
    }

    private final Runnable removeListenerTask = new Runnable() {
        @Override
        public void run() {
            // Runs only if onActive() did not come within the delay. It also ends the database
            // subscription and resets the subscribed flag.
            FirebaseAuth.getInstance().removeAuthStateListener(authListener);
            unsubscribe();
            removalPending = false;
        }
    };

    /**
     * Returns an empty AuthUser when Firebase has no email for the account, so the listener
     * rebuilds the user on a later event.
     */
    AuthUser buildUser(FirebaseUser firebaseUser) {

        if (firebaseUser.getEmail() != null) {
            AuthUser user = new AuthUser(firebaseUser.getUid(), firebaseUser.getEmail(), firebaseUser.getPhotoUrl());
            List<? extends UserInfo> data = firebaseUser.getProviderData();
            // Only the first provider-data entry is checked. A provider id of "google.com" gives
            // true, and "password" gives false.
            user.setGoogleProvider(data.get(0).getProviderId().contains("google.com"));
            user.setProviderId(data.get(0).getProviderId());
            return user;
        } else {
            return AuthUser.empty();
        }
    }


    /**
     * Pairs the two combined database values so a single subscriber callback can apply both.
     */
    private class DbStatus {
        long lastUpdate;
        boolean supported;

        DbStatus(boolean isSupported, long lastUpdate) {
            this.supported = isSupported;
            this.lastUpdate = lastUpdate;
        }

        long getLastUpdate() {
            return this.lastUpdate;
        }

        boolean isSupported() {
            return this.supported;
        }
    }
}
