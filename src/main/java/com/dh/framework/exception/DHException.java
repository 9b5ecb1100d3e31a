/*
 * Checked exception wrapping a cause; log() writes its full stack trace under the layer's tag.
 */
package com.dh.framework.exception;

import com.dh.logsdk.log.Log;

public class DHException extends Exception {
    public DHException(Throwable cause) {
        super(cause);
    }

    public void log() {
        Log.e(android.util.Log.getStackTraceString(this));
    }
}
