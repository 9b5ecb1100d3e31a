package com.netease.htprotect.factory;

import android.content.Context;

/**
 * The protection library's entry that receives the touches ActivityTouchHook collects.
 */
public interface NativeLoader {
    void reportTouch(Context context, String timeMillis, int action, int orientation, int toolType,
                     int widthPx, int heightPx, float x, float y);
}
