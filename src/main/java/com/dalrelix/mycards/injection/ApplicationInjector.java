/*
 * Contract for the app-level injector: the builder takes the Application, build() returns the
 * injector, and inject() fills MyCardsApplication's fields.
 */
package com.dalrelix.mycards.injection;

import android.app.Application;

import com.dalrelix.mycards.MyCardsApplication;

public interface ApplicationInjector {

    void inject(MyCardsApplication app);

    interface ApplicationInjectorBuilder {
        ApplicationInjectorBuilder application(Application app);

        ApplicationInjector build();
    }
}
