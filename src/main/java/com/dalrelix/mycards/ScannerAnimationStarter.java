package com.dalrelix.mycards;

/**
 * Starts ScannerActivity's animatedIcon. It is posted through a view, so it runs on the main
 * thread.
 */
class ScannerAnimationStarter implements Runnable {
    final ScannerAnimationCallback callback;

    ScannerAnimationStarter(ScannerAnimationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.animatedIcon.start();
    }
}
