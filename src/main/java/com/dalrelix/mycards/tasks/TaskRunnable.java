/*
 * Runs a BackgroundTask and completes its TaskCompletionSource, which reports the result to
 * whoever holds the returned Task.
 */
package com.dalrelix.mycards.tasks;

import com.google.android.gms.tasks.TaskCompletionSource;

final class TaskRunnable implements Runnable {
    final BackgroundTask task;
    final TaskCompletionSource completionSource;

    TaskRunnable(BackgroundTask backgroundTask, TaskCompletionSource completionSource) {
        task = backgroundTask;
        this.completionSource = completionSource;
    }

    @Override
    public void run() {
        if (task.shouldRun()) {
            try {
                // An exception from doWork fails the Task, but onComplete still runs afterwards.
                task.doWork();
            }catch (Exception e){
                e.printStackTrace();
                completionSource.setException(e);
            }
            task.onComplete();
        }
        // trySetResult does nothing if setException already completed the source. When shouldRun
        // is false, this completes the Task with a null result.
        completionSource.trySetResult(null);
    }
}
