// Stand-in for the Facebook Android SDK (com.facebook.AccessToken): the signed-in token.
package com.facebook;

public class AccessToken {
    private static AccessToken current;
    private final long expires;

    public AccessToken(long expires) {
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * The SDK also caches and broadcasts a new token, while this stub only keeps it in memory.
     */
    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expires;
    }
}
