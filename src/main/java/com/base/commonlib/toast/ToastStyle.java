/*
 * Immutable set of background color, text color and gravity for a toast, read through getters.
 * DEFAULT pairs a translucent black background with white text, anchored to the bottom and
 * centered horizontally.
 */
package com.base.commonlib.toast;

import android.graphics.Color;
import android.view.Gravity;

public class ToastStyle {

    public static final ToastStyle DEFAULT = new ToastStyle(0xCC000000, Color.WHITE, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

    private final int backgroundColor;
    private final int textColor;
    private final int gravity;

    public ToastStyle(int backgroundColor, int textColor, int gravity) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.gravity = gravity;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getGravity() {
        return gravity;
    }
}
