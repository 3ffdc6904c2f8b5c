/*
 * Transition listener that does IntroActivity's bookkeeping once a slide change finishes. Only
 * onTransitionEnd acts; the other hooks are empty.
 */
package com.dalrelix.mycards;

import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

/**
 * Inside onTransitionEnd it retires the old slide and moves to the next step.
 */
class IntroTransitionListener extends TransitionListenerAdapter {

	private final IntroActivity activity;

	IntroTransitionListener(IntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTransitionStart(Transition transition) {

	}

	@Override
	public void onTransitionCancel(Transition transition) {

	}

	@Override
	public void onTransitionEnd(Transition transition) {
		// The outgoing slide is removed only after the animation ends, so both slides stay
		// attached while it runs.
		activity.contentRoot.removeView(activity.currentSlide);
		activity.currentSlide = activity.transitioningSlide;
		// isTransitioning is cleared only after currentSlide already points at the incoming slide.
		activity.isTransitioning = false;

		activity.currentStep++;

		// The button is relabelled when the count reaches 3, e.g. an end that moves currentStep
		// from 2 to 3 sets its text to done.
		if (activity.currentStep == 3) {
			activity.buttonNext.setText(activity.getString(R.string.done));
		}
	}

	@Override
	public void onTransitionPause(Transition transition) {

	}
}
