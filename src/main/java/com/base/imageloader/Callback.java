/*
 * Receives either the loaded bitmap or the exception that stopped the load.
 */
package com.base.imageloader;

import android.graphics.Bitmap;

public interface Callback {
    void onSuccess(Bitmap bitmap);

    void onError(Exception e);
}
