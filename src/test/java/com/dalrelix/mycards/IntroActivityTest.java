/*
 * Walks the three-slide intro with its Next button and checks the stored flag once Done is tapped.
 * Each click starts a slide transition, so the tests advance the main looper by one second before
 * they read currentStep or the visible slide's title. The second test pauses and stops the
 * activity in the middle of a transition, then restarts it, and expects a further click still to
 * move the intro on.
 */
package com.dalrelix.mycards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dalrelix.mycards.preferences.SharedPreferencesStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
    @Before
    public void setUp() {
        TestDevice.setUpPhone();
    }

    @Test
    public void nextWalksThreeSlidesAndDoneRemembersTheIntro() {
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertEquals(activity.getString(R.string.intro_slide_1_title), title(activity));

        // Two clicks move the intro from slide 1 to slide 3; slide holds the step expected after
        // each click.
        for (int slide = 2; slide <= 3; slide++) {
            activity.buttonNext.performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(slide, activity.currentStep);
        }
        assertEquals(activity.getString(R.string.intro_slide_3_title), title(activity));
        assertEquals(activity.getString(R.string.done), activity.buttonNext.getText().toString());

        // On the last slide the button reads Done, and this click finishes the activity instead of
        // advancing.
        activity.buttonNext.performClick();
        assertTrue(activity.isFinishing());
        // A fresh store over the same application reads back the flag the activity wrote, which
        // shows that it was persisted.
        assertTrue(new SharedPreferencesStore(RuntimeEnvironment.getApplication()).getBoolean("viewed_intro"));
    }

    @Test
    public void leavingDuringASlideTransitionStillLetsNextAdvance() {
        ActivityController<IntroActivity> controller = Robolectric.buildActivity(IntroActivity.class).setup();
        IntroActivity activity = controller.get();

        activity.buttonNext.performClick();
        // The transition started by the click is left to run while the activity is stopped.
        controller.pause().stop();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        controller.restart().resume();
        activity.buttonNext.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Step 3 means both clicks counted, one before the stop and one after the restart.
        assertEquals(3, activity.currentStep);
    }

    private static String title(IntroActivity activity) {
        // Reads the title from whichever slide view is current, so the result follows the
        // transitions.
        return ((TextView) activity.currentSlide.findViewById(R.id.textViewTitle)).getText().toString();
    }
}
