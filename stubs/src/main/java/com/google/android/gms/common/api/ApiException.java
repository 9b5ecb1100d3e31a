/* Stand-in for Google Play services' ApiException (play-services-base): a failed call, message "code: ". */
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public ApiException(int statusCode) {
        super(statusCode + ": ");
    }
}
