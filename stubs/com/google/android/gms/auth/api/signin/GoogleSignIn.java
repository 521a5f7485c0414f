/*
 * Stand-in for Google Sign-In (the sign-in service is not rebuilt here). The device has one account,
 * DEVICE_ACCOUNT; an answered sign-in intent gives it an auth code "<account>:<server client id>:<nonce>",
 * and an unanswered one (no data) is a cancel.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.UUID;

public final class GoogleSignIn {

    static final String DEVICE_ACCOUNT = "tester@example.com";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || !GoogleSignInClient.ACTION_SIGN_IN.equals(data.getAction())) {
            return new Task<>(null, new ApiException(GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
        }
        String clientId = data.getStringExtra(GoogleSignInClient.EXTRA_SERVER_CLIENT_ID);
        String authCode = clientId == null ? null : DEVICE_ACCOUNT + ":" + clientId + ":" + UUID.randomUUID();
        return new Task<>(new GoogleSignInAccount(authCode), null);
    }
}
