/*
 * Plain factory methods that create the app-level objects; the component's factory classes call
 * them and cache the results.
 */
package com.dalrelix.mycards.injection;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.dalrelix.mycards.auth.AuthUserHolder;
import com.dalrelix.mycards.settings.AppPreferences;
import com.dalrelix.mycards.preferences.PreferenceStore;
import com.dalrelix.mycards.preferences.SharedPreferencesStore;

class AppModule {

    Context provideContext(Application application) {
        return application.getApplicationContext();
    }

    PreferenceStore providePreferenceStore(Application application) {
        return new SharedPreferencesStore(application);
    }

    SharedPreferences provideSharedPreferences(Application application) {
        // Opens the private preferences file MYCARDS; each call asks the platform for it again, so
        // any caching is left to the caller.
        return application.getSharedPreferences("MYCARDS",Activity.MODE_PRIVATE);
    }

    AppPreferences provideAppPreferences(PreferenceStore store) {
        return new AppPreferences(store);
    }

    AuthUserHolder provideAuthUserHolder() {
        // Returns a new holder on every call; ApplicationComponent wraps this in DoubleCheck so
        // that one holder is shared.
        return new AuthUserHolder();
    }

}
