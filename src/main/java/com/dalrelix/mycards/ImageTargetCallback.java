package com.dalrelix.mycards;

import android.graphics.drawable.Drawable;

import b.r.a.a.c_2;

/**
 * Starts the dialog icon drawable from a's override.
 */
class ImageTargetCallback extends c_2.a_2 {

	private final MainActivity activity;

	ImageTargetCallback(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a(Drawable drawable) {
		super.a(drawable);
		// Posted through the handler, so the start runs after this callback has returned rather
		// than inside it.
		activity.handler.post(() -> activity.dialogIconDrawable.start());
	}

	@Override
	public void b(Drawable drawable) {
		super.b(drawable);
	}
}
