package com.netease.htprotect.nativeloader;

import android.content.Context;

/**
 * Loads the protection library's native code: load returns 1 when it was given a context, else 0.
 */
public interface Loader {
    int load(Context context);

    void loadLibrary(Context context);
}
