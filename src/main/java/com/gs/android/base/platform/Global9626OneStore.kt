/*
 * OneStore variant of Global9626 that reports no Google Pay.
 */
package com.gs.android.base.platform

class Global9626OneStore : Global9626() {
    override fun isGooglePay(): Boolean {
        return false
    }
}
