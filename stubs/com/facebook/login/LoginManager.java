/*
 * Stand-in for the Facebook SDK's LoginManager (the sign-in service is not rebuilt here). The login
 * screen is asked for with an intent that carries the permissions; answered with that intent, it gives
 * the device's one user, DEVICE_ACCOUNT, an access token "<account>:<permissions>:<nonce>"; cancelled,
 * it reports a cancel. Nothing is kept, so logging out always succeeds.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

public class LoginManager {

    static final String DEVICE_ACCOUNT = "tester@example.com";
    private static final String ACTION_LOGIN = "com.facebook.LOGIN";
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final int LOGIN_REQUEST_CODE = 64206;

    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN).putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public void logOut() {
    }

    /** Called by CallbackManager; false for a result that is not the login screen's. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE || callback == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (data == null || !data.hasExtra(EXTRA_PERMISSIONS)) {
            callback.onError(new FacebookException("no login result"));
        } else {
            String permissions = TextUtils.join(",", data.getStringArrayListExtra(EXTRA_PERMISSIONS));
            String token = DEVICE_ACCOUNT + ":" + permissions + ":" + UUID.randomUUID();
            callback.onSuccess(new LoginResult(new AccessToken(token)));
        }
        return true;
    }
}
