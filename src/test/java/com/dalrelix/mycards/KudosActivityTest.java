/*
 * Opens the licences screen and checks that its list holds 13 entries, and that tapping the third
 * row starts a view intent for the URL at that index in licenseUrls.
 */
package com.dalrelix.mycards;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KudosActivityTest {
    @Before
    public void setUp() {
        TestDevice.setUpPhone();
    }

    @Test
    public void listsTheLicencesAndATapOpensItsLink() {
        KudosActivity activity = Robolectric.buildActivity(KudosActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(13, list.getAdapter().getItemCount());

        // The click goes to the row's parent view rather than to the row itself.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.parent).performClick();

        // getNextStartedActivity returns the recorded intent without launching anything, so the
        // link is checked without opening a browser.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse(KudosActivity.licenseUrls[2]), opened.getData());
    }
}
