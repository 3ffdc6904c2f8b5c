/*
 * Runs a three-step intro. Each step shows a slide inflated from the same stub layout with its own
 * title and text, and one of three icons is drawn large and opaque while the other two are small
 * and faded. currentStep picks the starting slide and is saved across recreation. The Next button
 * passes currentStep to advanceStep, which animates the icons over root with an overshooting
 * bounds change and swaps slides inside contentRoot with slide transitions. On the last step the
 * viewed_intro flag is stored and the activity finishes.
 */
package com.dalrelix.mycards;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.transition.ChangeBounds;
import androidx.transition.ChangeScroll;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import butterknife.ButterKnife;

import dagger.android.AndroidInjection;

import com.dalrelix.mycards.preferences.PreferenceStore;

public class IntroActivity extends AppCompatActivity {
    ViewGroup root;
    ImageView imageView1;
    ImageView imageView2;
    ImageView imageView3;
    ViewGroup contentRoot;
    Button buttonNext;

    PreferenceStore preferences;

    /**
     * activeTransition and transitionListener are created together in transitionToSlide, so
     * onDestroy can use activeTransition whenever the listener is set.
     */
    private TransitionSet activeTransition;
    private TransitionSet slideTransition;
    /**
     * The step on screen, from 1 to 3, restored from saved state in onCreate.
     */
    int currentStep = 1;
    private boolean isLandscape;

    /**
     * currentSlide is the slide on screen, and transitioningSlide is the one the running
     * transition slides in.
     */
    View currentSlide;
    private View slideTwo;
    private View slideThree;
    View transitioningSlide;

    /**
     * Set by transitionToSlide; the Next button ignores taps while it is true.
     */
    boolean isTransitioning;

    private Transition.TransitionListener transitionListener;

    @Override
    public void onBackPressed() {
        // close this activity and the ones below it in the task
        finishAffinity();
    }

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so that preferences is set before anything uses
        // it.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_intro);
        ButterKnife.bind(this);

        // Read from a boolean resource, so the value follows the current configuration.
        isLandscape = getResources().getBoolean(R.bool.landscape);

        // Lets sliding children draw beyond contentRoot's bounds instead of being cut at its
        // edges.
        contentRoot.setClipChildren(false);
        // A 500 ms bounds change limited to the three icons, with an overshoot, so icon size
        // changes bounce slightly past their final size.
        Transition iconTransition = new ChangeBounds();
        iconTransition.setDuration(500L);
        iconTransition.addTarget(imageView1);
        iconTransition.addTarget(imageView2);
        iconTransition.addTarget(imageView3);
        iconTransition.setInterpolator(new OvershootInterpolator());

        slideTransition = new TransitionSet();
        slideTransition.addTransition(iconTransition);

        // The slides are inflated with no parent, so they have no layout params until they are
        // added to contentRoot.
        View slideOne = LayoutInflater.from(this).inflate(R.layout.intro_content_stub, null);
        slideTwo = LayoutInflater.from(this).inflate(R.layout.intro_content_stub, null);
        slideThree = LayoutInflater.from(this).inflate(R.layout.intro_content_stub, null);

        ((TextView) slideOne.findViewById(R.id.textViewTitle)).setText(getText(R.string.intro_slide_1_title));
        ((TextView) slideOne.findViewById(R.id.textViewContent)).setText(getText(R.string.intro_slide_1_description));


        ((TextView) slideTwo.findViewById(R.id.textViewTitle)).setText(getText(R.string.intro_slide_2_title));
        ((TextView) slideTwo.findViewById(R.id.textViewContent)).setText(getText(R.string.intro_slide_2_description));

        ((TextView) slideThree.findViewById(R.id.textViewTitle)).setText(getText(R.string.intro_slide_3_title));
        ((TextView) slideThree.findViewById(R.id.textViewContent)).setText(getText(R.string.intro_slide_3_description));


        if (savedInstanceState != null) {
            // Without a saved step the intro starts at 1.
            currentStep = savedInstanceState.getInt("key_current_step", 1);
        }


        // A step outside 1 to 3 leaves currentSlide null, and addView then fails.
        switch (currentStep) {
            case 1:
                currentSlide = slideOne;
                enlargeIcon(imageView1);
                shrinkIcon(imageView2);
                shrinkIcon(imageView3);
                break;
            case 2:
                currentSlide = slideTwo;
                enlargeIcon(imageView2);
                shrinkIcon(imageView1);
                shrinkIcon(imageView3);
                break;
            case 3:
                currentSlide = slideThree;
                enlargeIcon(imageView3);
                shrinkIcon(imageView1);
                shrinkIcon(imageView2);
                break;
        }

        // addView gives the slide default params from contentRoot, and the cast on the next line
        // assumes contentRoot is a FrameLayout. Margins are 150 raw pixels on each side, not
        // density-scaled.
        contentRoot.addView(currentSlide);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) currentSlide.getLayoutParams();
        layoutParams.setMargins(150, 0, 150, 0);
        if (isLandscape) {
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        currentSlide.setLayoutParams(layoutParams);

        // On the last step the button reads "done", since tapping it finishes the intro.
        if (currentStep == 3) {
            buttonNext.setText(getString(R.string.done));
        }

        buttonNext.setOnClickListener(v -> {
            if (isTransitioning) return;
            advanceStep(currentStep);
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the step lets a recreated activity reopen on the same slide and icon state.
        outState.putInt("key_current_step", currentStep);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener from the last transition so nothing calls back into a destroyed
        // activity.
        if (transitionListener != null) {
            activeTransition.removeListener(transitionListener);
            transitionListener = null;
        }
    }

    /**
     * Applies the small icon dimension to both width and height, with 60% opacity. Inside a
     * delayed transition, the new layout params are what ChangeBounds animates.
     */
    private void shrinkIcon(ImageView imageView) {
        ConstraintLayout.LayoutParams layout = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        layout.height = layout.width = getResources().getDimensionPixelSize(R.dimen.intro_icon_size_small);
        imageView.setLayoutParams(layout);
        imageView.setAlpha(.6f);
    }


    private void finishIntro() {
        // The flag is written before finish() so it is stored even though the activity is closing.
        preferences.putBoolean("viewed_intro", true);
        finish();
    }

    /**
     * For step 1 or 2, beginDelayedTransition must come before the icon size changes, so the
     * bounds change records the old sizes first. Step 1 enlarges icon 2 and slides in slide two;
     * step 2 enlarges icon 3 and slides in slide three; step 3 finishes; any other value does
     * nothing.
     */
    private void advanceStep(int step) {
        switch (step) {
            case 1:
                TransitionManager.beginDelayedTransition(root, slideTransition);
                // animate the icons
                enlargeIcon(imageView2);
                shrinkIcon(imageView1);

                transitionToSlide(slideTwo);

                break;
            case 2:
                TransitionManager.beginDelayedTransition(root, slideTransition);
                // animate the icons
                enlargeIcon(imageView3);
                shrinkIcon(imageView2);

                transitionToSlide(slideThree);

                break;
            case 3:
                finishIntro();
                break;
            default:
                break;
        }
    }

    /**
     * The transition set is built and passed to beginDelayedTransition before the slide changes below, so keep that
     * order.
     */
    private void transitionToSlide(View slide) {
        // Marks the transition as running so taps on Next are ignored until it is cleared.
        isTransitioning = true;
        transitioningSlide = slide;
        Transition slideIn;
        // In landscape the new slide enters from the bottom and the old one leaves through the
        // top; in portrait the new one enters from the end side and the old one leaves toward the
        // start side.
        if (isLandscape) {
            slideIn = new Slide(Gravity.BOTTOM);
            slideIn.addTarget(transitioningSlide);
            slideIn.setInterpolator(new FastOutSlowInInterpolator());
        } else {
            slideIn = new Slide(Gravity.END);
            slideIn.addTarget(transitioningSlide);
            slideIn.setInterpolator(new FastOutSlowInInterpolator());
        }
        Transition slideOut;
        if (isLandscape) {
            slideOut = new Slide(Gravity.TOP);
            slideOut.addTarget(currentSlide);
            slideOut.setInterpolator(new FastOutSlowInInterpolator());
        } else {
            slideOut = new Slide(Gravity.START);
            slideOut.addTarget(currentSlide);
            slideOut.setInterpolator(new FastOutSlowInInterpolator());
        }

        // ChangeScroll on both slides animates any scroll-offset change during the swap.
        Transition undoScroll = new ChangeScroll();
        undoScroll.addTarget(currentSlide);
        undoScroll.addTarget(transitioningSlide);

        // A new listener and TransitionSet are created for every swap; the set runs for 500 ms.
        transitionListener = new IntroTransitionListener(this);
        activeTransition = new TransitionSet();
        activeTransition.setDuration(500L);
        activeTransition.addTransition(undoScroll);
        activeTransition.addTransition(slideOut);
        activeTransition.addTransition(slideIn);
        activeTransition.addListener(transitionListener);
        TransitionManager.beginDelayedTransition(contentRoot, activeTransition);
        // Hiding the old slide is what the outgoing Slide animates. The slide stays a child of
        // contentRoot, only GONE.
        currentSlide.setVisibility(View.GONE);
        // Adding the new slide is what the incoming Slide animates. Its params then get the same
        // margins and landscape centering as in onCreate.
        contentRoot.addView(transitioningSlide);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) transitioningSlide.getLayoutParams();
        layoutParams.setMargins(150, 0, 150, 0);
        if (isLandscape) {
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        transitioningSlide.setLayoutParams(layoutParams);
    }

    /**
     * Mirrors shrinkIcon, using the large dimension and full opacity.
     */
    private void enlargeIcon(ImageView imageView) {
        ConstraintLayout.LayoutParams layout = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        layout.height = layout.width = getResources().getDimensionPixelSize(R.dimen.intro_icon_size_large);
        imageView.setLayoutParams(layout);
        imageView.setAlpha(1f);
    }

}
