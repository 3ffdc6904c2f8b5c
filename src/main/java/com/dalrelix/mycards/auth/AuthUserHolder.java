/*
 * Creates one FirebaseAuthLiveData for each holder and exposes it only as read-only LiveData.
 */
package com.dalrelix.mycards.auth;

import androidx.lifecycle.LiveData;

public class AuthUserHolder {

    private LiveData<AuthUser> userLiveData;

    {
        userLiveData = new FirebaseAuthLiveData();
    }

    public LiveData<AuthUser> getUserLiveData() {
        return userLiveData;
    }
}
