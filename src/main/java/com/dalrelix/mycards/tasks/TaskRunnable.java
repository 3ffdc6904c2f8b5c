package com.dalrelix.mycards.tasks;

import com.google.android.gms.tasks.TaskCompletionSource;

final class TaskRunnable implements Runnable {
    final BackgroundTask owner;
    final TaskCompletionSource completionSource;

    TaskRunnable(BackgroundTask backgroundTask, TaskCompletionSource completionSource) {
        owner = backgroundTask;
        this.completionSource = completionSource;
    }

    @Override
    public void run() {
        // When shouldRun is false, neither doWork nor onComplete is called.
        if (owner.shouldRun()) {
            try {
                owner.doWork();
            }catch (Exception e){
                e.printStackTrace();
                completionSource.setException(e);
            }
            // Reached even when doWork threw, because the catch block does not return.
            owner.onComplete();
        }
        completionSource.trySetResult(null);
    }
}
