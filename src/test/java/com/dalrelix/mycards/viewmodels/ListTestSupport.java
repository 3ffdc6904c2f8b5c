/*
 * Order matters here. The Rx scheduler hooks are installed before the view model is built and
 * observed, so every scheduler it picks up runs in place. tearDown must run after each test,
 * because those hooks are process-wide statics. card saves an active EAN-13 card whose image
 * filename is its name plus ".png", and read reloads a card by id from the database.
 */
package com.dalrelix.mycards.viewmodels;

import android.app.Application;

import com.dalrelix.mycards.adapters.barcode.BarcodeListConfig;
import com.dalrelix.mycards.auth.AuthUserHolder;
import com.dalrelix.mycards.barcode.BarcodeEntity;
import com.dalrelix.mycards.preferences.SharedPreferencesStore;
import com.dalrelix.mycards.settings.AppPreferences;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.RuntimeEnvironment;

/** Test support: the card database, settings and a BarcodeListViewModel built as the app's component builds it, with Rx run in place. */
public class ListTestSupport {
    public final Application app = RuntimeEnvironment.getApplication();
    public AppPreferences settings;
    public BarcodeListViewModel viewModel;
    public BarcodeListConfig config;

    public ListTestSupport() {
        // The trampoline scheduler runs work on the calling thread, so the database calls finish
        // before the view model methods return.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
        // The main-thread scheduler is replaced as well, so observeOn to the main thread does not
        // wait on the Android looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        settings = new AppPreferences(new SharedPreferencesStore(app));
        // The factory takes suppliers. AuthUserHolder::new gives a new holder each time one is
        // asked for.
        viewModel = new BarcodeListViewModelFactory(() -> app, () -> settings, AuthUserHolder::new).get();
        // observeForever needs no lifecycle owner and keeps config set to the latest list the view
        // model published.
        viewModel.getBarcodes().observeForever(c -> config = c);
    }

    public static BarcodeEntity card(String name, int order) {
        BarcodeEntity card = new BarcodeEntity();
        card.setName(name);
        card.setCode("4006381333931");
        card.setType("EAN_13");
        card.setFilename(name + ".png");
        card.setColor(0xFF2E7D32);
        card.setState(BarcodeEntity.STATE_ACTIVE);
        card.setOrder(order);
        // save gives the card its database id, which read and the view model calls use.
        card.save();
        return card;
    }

    public BarcodeEntity read(BarcodeEntity card) {
        // The card is reloaded from the database, so asserts see what was stored rather than the
        // in-memory object.
        return BarcodeEntity.getBarcode(card.getId()).blockingGet();
    }

    public void tearDown() {
        // Without this reset, the trampoline hooks would stay in force for later tests in the same
        // process.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }
}
