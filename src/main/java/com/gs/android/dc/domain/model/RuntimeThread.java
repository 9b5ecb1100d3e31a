package com.gs.android.dc.domain.model;

/**
 * Where NetworkExecutor calls back: the main thread, the network thread, or the caller's looper.
 */
public enum RuntimeThread {
    MAIN, EXECUTOR, CALLER
}
