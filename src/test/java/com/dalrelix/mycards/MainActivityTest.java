package com.dalrelix.mycards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrelix.mycards.barcode.BarcodeEntity;
import com.dalrelix.mycards.services.events.EventBus;
import com.dalrelix.mycards.services.events.StatusEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        TestDevice.setUpPhone();
    }

    @Test
    public void opensWithTheCardOfTheDatabase() throws Exception {
        card("Gym");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 300 && !hasText(activity.recyclerView, "Gym"); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(hasText(activity.recyclerView, "Gym"));
        assertTrue(hasText(activity.recyclerView, "4006381333931"));
    }

    @Test
    public void unsupportedSyncVersionAsksForAnUpdate() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        EventBus.getInstance().post(StatusEvent.erroring(StatusEvent.SyncType.TYPE_API_NOT_SUPPORTED));
        ShadowLooper.idleMainLooper();

        assertTrue(activity.activeDialog.isShowing());
        assertEquals(activity.getString(R.string.update_required), activity.activeDialog.getTitleView().getText().toString());
    }

    private static void card(String name) {
        BarcodeEntity card = new BarcodeEntity();
        card.setName(name);
        card.setCode("4006381333931");
        card.setType("EAN_13");
        card.setFilename(name + ".png");
        card.setState(BarcodeEntity.STATE_ACTIVE);
        card.save();
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
