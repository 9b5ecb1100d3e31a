package com.gs.android.base.service

/** Creates an optional module's implementation by class name; null when the module is absent. */
internal fun <T> loadService(className: String, type: Class<T>): T? {
    return try {
        type.cast(Class.forName(className).getDeclaredConstructor().newInstance())
    } catch (e: Throwable) {
        null
    }
}
