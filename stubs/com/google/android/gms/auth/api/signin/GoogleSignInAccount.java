/*
 * Stand-in for Google Sign-In's account (the sign-in service is not rebuilt here): the signed-in user
 * with the one-time auth code made for the server that asked for it.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String serverAuthCode;

    GoogleSignInAccount(String serverAuthCode) {
        this.serverAuthCode = serverAuthCode;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }
}
