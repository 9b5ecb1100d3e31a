/*
 * Resolves resource ids at run time from a name and a type in the app's own package, using
 * Resources.getIdentifier, which returns 0 when nothing matches. Each typed getter only fixes the
 * type string. getString checks for that 0 and returns "" instead of passing an invalid id to
 * Context.getString.
 */
package com.gs.android.base.utils;

import android.content.Context;

/**
 * Looks up resources by name, so library code needs no generated R class.
 */
public final class ResourceUtil {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private ResourceUtil() {
    }

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getColorId(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    /**
     * The string's value, or "" when there is no such string.
     */
    public static String getString(Context context, String name) {
        int id = getStringId(context, name);
        return id == 0 ? "" : context.getString(id);
    }
}
