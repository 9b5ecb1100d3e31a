/*
 * Lazily starts up to four handler threads, one per index 0 to 3, and runs work on one of them
 * synchronously.
 */
package com.base.commonlib.buvid;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * Numbered background handler threads.
 */
public class HandlerThreads {

    private static final Handler[] HANDLERS = new Handler[4];

    /**
     * Synchronized so two callers cannot each start a thread for the same index. An index outside
     * 0..3 throws.
     */
    private static synchronized Handler get(int index) {
        if (HANDLERS[index] == null) {
            HandlerThread t = new HandlerThread("base-handler-" + index);
            t.start();
            HANDLERS[index] = new Handler(t.getLooper());
        }
        return HANDLERS[index];
    }

    /**
     * Runs the task on thread #index and waits for it; runs inline when already on that thread.
     */
    public static void runOnBlocking(int index, final Runnable runnable) {
        Handler handler = get(index);
        // Running inline avoids waiting on a latch that only this same thread could release.
        if (Looper.myLooper() == handler.getLooper()) {
            runnable.run();
            return;
        }
        final CountDownLatch done = new CountDownLatch(1);
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } finally {
                    // Counted down in finally so the caller is released even if the task throws.
                    done.countDown();
                }
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            // On interrupt the flag is restored and the method returns without waiting for the
            // task.
            Thread.currentThread().interrupt();
        }
    }
}
