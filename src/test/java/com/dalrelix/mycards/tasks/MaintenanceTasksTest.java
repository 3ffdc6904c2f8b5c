/*
 * Runs three maintenance tasks through TaskRunner against real SharedPreferences and checks what
 * each one changes: a flagged order reset on cards, the what's-new flag, and the launch count
 * behind the rate-app prompt. setUp builds a fresh store and an AppPreferences over that same
 * store. Raw keys written through store are therefore what settings reads. await polls each task
 * from the test thread until it completes.
 */
package com.dalrelix.mycards.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalrelix.mycards.TestDevice;
import com.dalrelix.mycards.barcode.BarcodeEntity;
import com.dalrelix.mycards.preferences.PreferenceStore;
import com.dalrelix.mycards.preferences.SharedPreferencesStore;
import com.dalrelix.mycards.settings.AppPreferences;
import com.google.android.gms.tasks.Task;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceTasksTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private PreferenceStore store;
    private AppPreferences settings;

    @Before
    public void setUp() {
        store = new SharedPreferencesStore(app);
        settings = new AppPreferences(store);
    }

    @Test
    public void tasksDoWhatTheirPreferencesSay() throws Exception {
        BarcodeEntity pinned = new BarcodeEntity();
        pinned.setOrder(3);
        // Order 3 marks this card as pinned, so the order reset has something to clear.
        pinned.save();
        store.putBoolean("reset_orders_required", true);
        // A threshold of 2 with a launch count of 1: after one run the count is 2, yet the prompt
        // is still expected to stay off.
        store.putInt("rate_app_threshold", 2);
        store.putInt("rate_app_launch_count", 1);
        // With version 0 stored, the task is expected to turn the what's-new flag on.
        settings.setWhatsNewVersion(0);

        // Each task is awaited before the next one starts, so the asserts below see all three
        // finished.
        await(TaskRunner.execute(ResetOrderTaskFactory.create(store)));
        await(TaskRunner.execute(ResetWhatsNewTaskFactory.create(app, settings)));
        await(TaskRunner.execute(RateAppTaskFactory.create(settings, store)));

        assertEquals(0, BarcodeEntity.getBarcode(pinned.getId()).blockingGet().getOrder());
        // The reset flag is cleared after one run, so the order reset does not repeat on the next
        // launch.
        assertFalse(store.getBoolean("reset_orders_required"));
        assertTrue(settings.getShowWhatsNew());
        assertEquals(2, store.getInt("rate_app_launch_count"));
        assertFalse(settings.getShowRateApp());
    }

    @Test
    public void rateAppPromptsAtTheThresholdUnlessSuppressed() throws Exception {
        // 25 is the launch count at which the prompt is expected to appear.
        store.putInt("rate_app_launch_count", 25);
        await(TaskRunner.execute(RateAppTaskFactory.create(settings, store)));
        assertTrue(settings.getShowRateApp());

        settings.setSuppressShowRateApp(true);
        await(TaskRunner.execute(RateAppTaskFactory.create(settings, store)));
        assertFalse(settings.getShowRateApp());
        // The count is still 25 after both runs, so neither run moved it.
        assertEquals(25, store.getInt("rate_app_launch_count"));
    }

    /** Tasks.await refuses the main thread, which runs the test; the task completes on its own. */
    private static void await(Task<Void> task) throws InterruptedException {
        TestDevice.waitFor(task::isComplete, 0);
        // isComplete is also true for failed or cancelled tasks, so success has to be checked
        // separately.
        assertTrue(task.isSuccessful());
    }
}
