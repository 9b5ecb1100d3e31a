/*
 * A lazily created singleton that dispatches Runnables to the main thread, to the shared
 * RealTimeThreadPool, or to a newly started dedicated looper thread.
 */
package com.gs.android.dc.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.gs.android.dc.net.RealTimeThreadPool;

public class ThreadUtils {

    private volatile static ThreadUtils sInstance;

    public static ThreadUtils getInstance() {
        if (sInstance == null) {
            synchronized (ThreadUtils.class) {
                if (sInstance == null) {
                    sInstance = new ThreadUtils();
                }
            }
        }
        return sInstance;
    }

    private ThreadUtils() { }


    /**
     * UI Thread Post
     */
    public void postUI(Runnable runnable) {
        // Each call wraps the main looper in a new Handler, so the runnable always runs later on
        // the UI thread, never inline.
        Handler handler = new Handler(Looper.getMainLooper());
        post(handler, runnable);
    }

    /**
     * worker Thread
     */
    public void postWorker(Runnable runnable) {
        RealTimeThreadPool.getInstance().execute(runnable);
    }

    /**
     * 暖Thread
     */
    public Handler warm() {
        // The handler runs on its own looper thread, so the caller is not blocked.
        HandlerThread thread = new HandlerThread("warm");
        // The thread must be started before getLooper, which waits until its looper exists. Each
        // call starts another thread that keeps running until its looper is quit.
        thread.start();
        return new Handler(thread.getLooper());
    }

    public void post(Handler handler, Runnable runnable) {
        // A null handler or runnable is ignored without error.
        if (!(handler != null && runnable != null)) {
            return;
        }
        handler.post(runnable);
    }
}
