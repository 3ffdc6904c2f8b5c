/*
 * Starts a new thread for each task, with no pool and no limit, and returns a Task that completes
 * when that thread finishes; callbacks attached to it run wherever the caller registers them.
 */
package com.dalrelix.mycards.tasks;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class TaskRunner {

    public static Task<Void> execute(BackgroundTask backgroundTask){
        TaskCompletionSource completionSource = new TaskCompletionSource<>();
        new Thread(new TaskRunnable(backgroundTask, completionSource)).start();
        return completionSource.getTask();
    }
}
