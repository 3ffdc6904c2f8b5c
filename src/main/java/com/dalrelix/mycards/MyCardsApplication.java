/*
 * Sets up process-wide services when the app starts. Dagger fills the four dispatching injectors,
 * which the Has*Injector methods hand to activities, services, support fragments and receivers
 * that ask to be injected. Crash reporting, the DBFlow database and a global RxJava error handler
 * are then configured. All of this runs in onCreate, before any app component is created.
 */
package com.dalrelix.mycards;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.dalrelix.mycards.injection.ApplicationComponent;
import com.dalrelix.mycards.injection.ApplicationInjector;
import com.dalrelix.mycards.services.BarcodeImageReaderService;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasBroadcastReceiverInjector;
import dagger.android.HasServiceInjector;
import dagger.android.support.HasSupportFragmentInjector;

import io.fabric.sdk.android.Fabric;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import javax.inject.Inject;

public class MyCardsApplication extends MultiDexApplication implements HasActivityInjector, HasServiceInjector, HasSupportFragmentInjector, HasBroadcastReceiverInjector
{
    @Inject
    DispatchingAndroidInjector<Activity> activityInjector;
    @Inject
    DispatchingAndroidInjector<Service> serviceInjector;
    @Inject
    DispatchingAndroidInjector<Fragment> fragmentInjector;
    @Inject
    DispatchingAndroidInjector<BroadcastReceiver> receiverInjector;

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector()
    {
        return fragmentInjector;
    }

    @Override
    public AndroidInjector<Service> serviceInjector()
    {
        return serviceInjector;
    }

    @Override
    public AndroidInjector<Activity> activityInjector()
    {
        return activityInjector;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        ApplicationInjector.ApplicationInjectorBuilder builder = ApplicationComponent.builder();
        builder.application(this);
        // This must come first, because until it runs the four injector fields are null and the
        // getters below would return null.
        builder.build().inject(this);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Crash reporting is switched on explicitly, and Fabric is started before the Rx handler
        // below, because that handler calls Crashlytics.log.
        CrashlyticsCore core =
            new CrashlyticsCore.Builder().disabled(false)
                .build();
        Fabric.with(this, new Crashlytics.Builder().core(core).build());

        FlowConfig.Builder dbBuilder = new FlowConfig.Builder(this);
        // Databases are opened during init rather than on the first query.
        dbBuilder.openDatabasesOnInit(true);
        FlowManager.init(dbBuilder.build());

        // Receives errors that RxJava cannot deliver to a subscriber. An error whose cause is
        // BarcodeDetectionException is logged and dropped. Any other error is rethrown through
        // Exceptions.propagate, which wraps checked exceptions in a RuntimeException, so it is not
        // swallowed.
        RxJavaPlugins.setErrorHandler((e)->{
            Crashlytics.log("Global RX Error Handler caught");
            if (e.getCause() instanceof BarcodeImageReaderService.BarcodeDetectionException) {
                Crashlytics.log("Global RX Error Handler caught barcode detection exception");
            } else {
                throw Exceptions.propagate(e);
            }
        });
    }

    @Override
    public void onTerminate()
    {
        super.onTerminate();
        FlowManager.destroy();
    }

    @Override
    public AndroidInjector<BroadcastReceiver> broadcastReceiverInjector()
    {
        return receiverInjector;
    }
}
