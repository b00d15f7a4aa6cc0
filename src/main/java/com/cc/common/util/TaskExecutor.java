/*
 * Background tasks share one static two-thread scheduled pool; UI tasks go to a fresh Handler on
 * the main looper on each call.
 */
package com.cc.common.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on background threads or on the UI thread, now or after a delay in milliseconds.
 */
public class TaskExecutor {
    private static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2, r -> {
        Thread thread = new Thread(r, "TaskExecutor");
        // Daemon threads do not keep the JVM or process alive while tasks wait.
        thread.setDaemon(true);
        return thread;
    });

    public static void executeTask(Runnable task) {
        executor.execute(task);
    }

    /**
     * With both threads busy, a due task waits for one to free up, so the delay is a minimum.
     */
    public static void scheduleTask(long delayMs, Runnable task) {
        executor.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }

    public static void runTaskOnUiThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void scheduleTaskOnUiThread(long delayMs, Runnable task) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }
}
