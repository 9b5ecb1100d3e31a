/*
 * Returns false from isValidImei when the input matches a known fake IMEI, ignoring case, and true
 * for anything else, null included.
 */
package com.base.commonlib.buvid;

public final class RomSpecificIds {
    private final static String[] KNOWN_FAKE_IMEI = { "012345678912345","812345678912345"};

    public static boolean isValidImei(String imei){
        for (String element : KNOWN_FAKE_IMEI) {
            if (element.equalsIgnoreCase(imei)) {
                return (false);
            }
        }

        return (true);
    }

}
