/* Stand-in for Google Play services' Scope (play-services-base): an OAuth scope name; the sign-in stand-in grants every scope. */
package com.google.android.gms.common.api;

public final class Scope {
    public Scope(String uri) {
    }
}
