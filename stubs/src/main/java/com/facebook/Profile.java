// Stand-in for the Facebook Android SDK (com.facebook.Profile): the signed-in user's profile.
package com.facebook;

public class Profile {
    private static Profile current;

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        current = profile;
    }
}
