package com.dalrelix.mycards;

import b.q.M;

/**
 * Inside c it retires the old slide and moves to the next step.
 */
class IntroTransitionListener implements M.c_2 {

	private final IntroActivity activity;

	IntroTransitionListener(IntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(M transition) {

	}

	@Override
	public void b(M transition) {

	}

	@Override
	public void c(M transition) {
		// The old slide must be removed before currentSlide is overwritten. Otherwise its
		// reference is lost and the view stays in contentRoot.
		activity.contentRoot.removeView(activity.currentSlide);
		activity.currentSlide = activity.transitioningSlide;
		activity.isTransitioning = false;

		activity.currentStep++;

		// From step 3 onward the button reads "done".
		if (activity.currentStep == 3) {
			activity.buttonNext.setText(activity.getString(R.string.done));
		}
	}

	@Override
	public void d(M transition) {

	}
}
