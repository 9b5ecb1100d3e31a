/*
 * OneStore variant of Global8877 that reports no Google Pay.
 */
package com.gs.android.base.platform

class Global8877OneStore : Global8877() {
    override fun isGooglePay(): Boolean {
        return false
    }
}
