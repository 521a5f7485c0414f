/*
 * Stand-in for Google Sign-In's status codes (the sign-in service is not rebuilt here): the code that
 * the stand-in sign-in reports when the user backs out, and a name for any code.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInStatusCodes {

    public static final int SIGN_IN_CANCELLED = 12501;

    public static String getStatusCodeString(int statusCode) {
        return statusCode == SIGN_IN_CANCELLED ? "SIGN_IN_CANCELLED" : "unknown status code: " + statusCode;
    }
}
