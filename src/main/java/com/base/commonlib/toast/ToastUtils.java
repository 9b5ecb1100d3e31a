/*
 * Shows styled text toasts from static settings. init stores a Context and returns a Config, and
 * its apply copies the chosen values into the static fields. Each showToast builds a fresh
 * TextView with a rounded colored background from those fields. The overloads without a Context
 * reuse the last stored one, so nothing shows until init or a Context-taking overload has run.
 * When queueing is turned off, each new toast cancels the one before it.
 */
package com.base.commonlib.toast;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils {
    private static ToastStyle mToastStyle = ToastStyle.DEFAULT;
    private static Context mContext;
    private static float cornerRadius = 15f;
    private static float textSize = 12f;
    private static int paddingTop = 20;
    private static int paddingBottom = 20;
    private static int paddingLeft = 20;
    private static int paddingRight = 20;
    /**
     * Only tracked while allowQueue is false; it holds the most recently built toast so the next
     * one can cancel it.
     */
    private static Toast lastToast = null;
    private static boolean allowQueue = true;

    public static void showToast(CharSequence text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    public static void showToast(CharSequence text, int duration) {
        showToast(mContext, text, duration);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        // The given context replaces the stored one for later calls that pass no context.
        mContext = context;
        Toast toast = getToast(text, duration);
        if (toast != null) {
            toast.show();
        }
    }

    private static Toast getToast(CharSequence text, int duration) {
        // A null context, or null or empty text, yields no toast rather than an error.
        if (mContext == null || TextUtils.isEmpty(text)) {
            return null;
        }
        Toast toast = new Toast(mContext);
        TextView textView = new TextView(mContext);
        textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(mToastStyle.getBackgroundColor());
        drawable.setCornerRadius(cornerRadius);

        textView.setBackground(drawable);
        textView.setText(text);
        // Text size is in scaled pixels, while the padding and corner radius are raw pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setTextColor(mToastStyle.getTextColor());

        toast.setView(textView);
        toast.setGravity(mToastStyle.getGravity(), 0, 0);
        toast.setDuration(duration);

        // With queueing off, the previous toast is cancelled before this one is returned, so only
        // the newest remains.
        if (!allowQueue) {
            if (lastToast != null) {
                lastToast.cancel();
            }
            lastToast = toast;
        }
        return toast;
    }

    public static Config init(Context context) {
        mContext = context;
        return new Config();
    }

    /**
     * Collects settings without touching ToastUtils until apply is called; unset or zero values
     * mean keep the current or default value.
     */
    public static class Config {
        private ToastStyle style;
        private float radius;
        private float textSize;
        private int paddingTop;
        private int paddingBottom;
        private int paddingLeft;
        private int paddingRight;
        private int bgColor;
        private int textColor;
        private int gravity;
        private boolean setPadding = false;

        private boolean allowQueue = true;

        private Config() {

        }

        public Config setStyle(ToastStyle style) {
            this.style = style;
            return this;
        }

        public Config setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Config setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Config setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Config setCornerRadius(float radius) {
            this.radius = radius;
            return this;
        }

        public Config setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Config setPadding(int paddingTop, int paddingBottom, int paddingLeft, int paddingRight) {
            this.paddingTop = paddingTop;
            this.paddingBottom = paddingBottom;
            this.paddingLeft = paddingLeft;
            this.paddingRight = paddingRight;
            setPadding = true;
            return this;
        }

        public Config setAllowQueue(boolean allowQueue) {
            this.allowQueue = allowQueue;
            return this;
        }

        /**
         * Padding changes only if setPadding was called, and radius and text size change only when
         * positive, so a fresh Config keeps those current values. A non-null style wins outright.
         * Otherwise each color or gravity left at 0 falls back to DEFAULT, so an explicit 0 (fully
         * transparent) can't be chosen this way. Example: setBgColor(0xFF000000) alone gives a
         * black background with DEFAULT text color and gravity.
         */
        public void apply() {
            // allowQueue is always copied, so a Config that never calls setAllowQueue turns
            // queueing back on.
            ToastUtils.allowQueue = allowQueue;
            if (setPadding) {
                ToastUtils.paddingBottom = this.paddingBottom;
                ToastUtils.paddingTop = this.paddingTop;
                ToastUtils.paddingLeft = this.paddingLeft;
                ToastUtils.paddingRight = this.paddingRight;
            }
            if (radius > 0) {
                cornerRadius = radius;
            }
            if (this.textSize > 0) {
                ToastUtils.textSize = this.textSize;
            }
            if (style != null) {
                mToastStyle = style;
            } else {
                int bgColor = this.bgColor == 0 ? ToastStyle.DEFAULT.getBackgroundColor() : this.bgColor;
                int textColor = this.textColor == 0 ? ToastStyle.DEFAULT.getTextColor() : this.textColor;
                int gravity = this.gravity == 0 ? ToastStyle.DEFAULT.getGravity() : this.gravity;
                mToastStyle = new ToastStyle(bgColor, textColor, gravity);
            }
        }
    }
}
