/*
 * Turns pinch gestures into at most one zoom-in or zoom-out call per gesture. The scaleHandled
 * flag is set when a call is made and cleared in onScaleEnd, so later scale events in the same
 * pinch are ignored.
 */
package com.dalrelix.mycards.helpers;

import android.view.ScaleGestureDetector;

public class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    private ZoomListener listener;

    private boolean scaleHandled = false;

    public ZoomGestureListener(ZoomListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if(scaleHandled)
            return false;

        // Events are ignored until the fingers are over 100 pixels apart and over 100 ms have
        // passed since the last accepted event. This filters out tiny or accidental pinches.
        if(detector.getCurrentSpan() > 100 && detector.getTimeDelta() > 100) {
            // A span change of more than one pixel picks the direction. For example, current 300
            // and previous 295 give +5 and call onZoomIn, while a change between -1 and 1 does
            // nothing.
            if (detector.getCurrentSpan() - detector.getPreviousSpan() < -1) {
                scaleHandled = true;
                listener.onZoomOut();
                return true;
            } else if (detector.getCurrentSpan() - detector.getPreviousSpan() > 1) {
                scaleHandled = true;
                listener.onZoomIn();
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector keep sending onScale for this gesture.
        return true;
    }


    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        scaleHandled = false;
    }

    public interface ZoomListener {
        public void onZoomOut();
        public void onZoomIn();
    }
}
