/*
 * Drives the sign-in screen through Robolectric, typing into its fields and tapping its buttons as
 * a user would. setUp routes the io, computation and main-thread schedulers to trampoline, so each
 * click's request and its UI update finish before enter returns. tearDown resets those hooks, so
 * later test classes see normal schedulers. One test signs up a new address; the other signs in to
 * an address created beforehand, first with a wrong password.
 */
package com.dalrelix.mycards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {
    private AuthActivity activity;

    @Before
    public void setUp() {
        TestDevice.setUpPhone();
        // The view model's requests then run on the test's thread.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Computation work also runs inline; otherwise it could finish on another thread after the
        // assertions have run.
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // The activity is built only after the hooks are set, so its subscriptions pick up the
        // trampoline schedulers.
        activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The hooks are global and would otherwise stay in force for the next test class in the
        // same process.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void aNewEmailCreatesAnAccount() {
        enter(R.id.editTextEmail, "new.user@example.com", R.id.buttonNext);
        // An unknown address leads to the password field with no forgot-password button, which is
        // the sign-up path.
        assertEquals(View.VISIBLE, activity.inputLayoutPassword.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.buttonForgotPassword).getVisibility());

        enter(R.id.editTextPassword, "secret12", R.id.buttonSubmit);

        assertTrue(activity.isFinishing());
        assertEquals("new.user@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }

    @Test
    public void aKnownEmailSignsInAfterAWrongPassword() {
        // Registers the address first, so the screen treats it as an existing account and offers
        // the forgot-password button.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("known@example.com", "right-one");
        enter(R.id.editTextEmail, "known@example.com", R.id.buttonNext);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonForgotPassword).getVisibility());

        enter(R.id.editTextPassword, "wrong-one", R.id.buttonSubmit);
        // A wrong password shows an error on the password layout and keeps the screen open, so the
        // next attempt can reuse the same field.
        assertNotNull(activity.inputLayoutPassword.getError());
        assertFalse(activity.isFinishing());

        enter(R.id.editTextPassword, "right-one", R.id.buttonSubmit);
        assertTrue(activity.isFinishing());
    }

    /** Types the text, taps the button and lets the progress transitions end. */
    private void enter(int field, String text, int button) {
        ((EditText) activity.findViewById(field)).setText(text);
        activity.findViewById(button).performClick();
        // Advancing the main looper by one second runs the delayed posts that fall due within that
        // time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
