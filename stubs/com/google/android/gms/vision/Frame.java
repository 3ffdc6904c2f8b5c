package com.google.android.gms.vision;

import android.graphics.Bitmap;

/**
 * Stand-in for Play services Mobile Vision's Frame: one image handed to a detector.
 */
public class Frame {

    private final Bitmap bitmap;

    private Frame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Builds a frame from a bitmap. */
    public static class Builder {
        private Bitmap bitmap;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Frame build() {
            if (bitmap == null) {
                throw new IllegalStateException("no image set");
            }
            return new Frame(bitmap);
        }
    }
}
