/*
 * One unit of work: TaskRunnable calls shouldRun, then doWork and onComplete only when it returns
 * true.
 */
package com.dalrelix.mycards.tasks;

public abstract class BackgroundTask {
    public abstract void onComplete();
    public abstract void doWork();
    public abstract boolean shouldRun();
}
