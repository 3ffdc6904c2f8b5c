/*
 * When the "reset_orders_required" flag is set, loads every BarcodeEntity and resets its order to
 * 0 inside one database transaction. onComplete then clears the flag so the reset is not repeated.
 */
package com.dalrelix.mycards.tasks;

import android.util.Log;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.dalrelix.mycards.db.BarcodeDatabase;
import com.dalrelix.mycards.barcode.BarcodeEntity;
import com.dalrelix.mycards.preferences.PreferenceStore;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

public class ResetOrderTask extends BackgroundTask {

    private PreferenceStore preferences;

    ResetOrderTask(PreferenceStore preferences) {
        this.preferences = preferences;
    }

    @Override
    public void doWork() {
        Log.i("ResetOrderTask", "running...");

        // All rows are loaded before the transaction starts, and the transaction updates exactly
        // that list.
        List queryList = SQLite.select().from(BarcodeEntity.class).queryList();
        FlowManager.getDatabase(BarcodeDatabase.class).executeTransaction(new ResetOrdersTransaction(this, queryList));
    }

    @Override
    public void onComplete() {
        Log.i("ResetOrderTask", "on work complete");
        // TaskRunnable calls this even when doWork throws, so the flag is cleared after a failed
        // reset too.
        preferences.putBoolean("reset_orders_required", false);
    }

    @Override
    public boolean shouldRun() {
        Log.i("ResetOrderTask", "should run");
        return preferences.getBoolean("reset_orders_required");
    }
}
