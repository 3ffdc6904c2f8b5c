package com.dalrelix.mycards;

/**
 * Starts ScannerActivity's animatedIcon. It is posted through a view, so it runs on the main
 * thread.
 */
class ScannerAnimationStarter implements Runnable {
    final ScannerDrawableTarget target;

    ScannerAnimationStarter(ScannerDrawableTarget target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.activity.animatedIcon.start();
    }
}
