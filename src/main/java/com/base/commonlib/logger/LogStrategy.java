/*
 * Writes a message to the Android log, skipping empty messages and using NO_TAG when the tag is
 * null or empty.
 */
package com.base.commonlib.logger;

import android.text.TextUtils;
import android.util.Log;

class LogStrategy {

    private static final String DEFAULT_TAG = "NO_TAG";

    void log(int priority, String tag, String message) {
        if (!TextUtils.isEmpty(message)) {
            Log.println(priority, TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag, message);
        }
    }
}
