/*
 * Picks an IPlatform by matching a fixed channel string, so each call builds and returns a new
 * Global9626.
 */
package com.gs.android.base.platform

class PlatformFactory {
    fun getPlatForm(): IPlatform {
        // 当前渠道在编译期固定为 global_9626
        when ("global_9626") {
            "global_8877" -> return Global8877()

            "global_9626" -> return Global9626()
            "global_8877_onestore" -> return Global8877OneStore()
            "global_9626_onestore" -> return Global9626OneStore()
        }
        return Global9626()
    }
}
