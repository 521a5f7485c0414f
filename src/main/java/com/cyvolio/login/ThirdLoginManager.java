/*
 * LoginActivity calls loginWithGoogle or loginWithFacebook, and each sign-in screen's result
 * returns through LoginActivity into onActivityResult. A Google result is read here directly; any
 * other request code goes to the Facebook callback manager, which runs the callback registered by
 * the latest loginWithFacebook call. Every outcome ends in exactly one thirdLoginListener call, so
 * that listener must be set before a sign-in starts. The Facebook manager exists only after a
 * first Facebook attempt, so results that arrive before one are dropped.
 */
package com.cyvolio.login;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyvolio.login.model.FacebookLoginInfo;
import com.cyvolio.login.model.GoogleLoginInfo;
import com.cyvolio.login.model.LogoutResult;
import com.cyvolio.login.model.ThirdLoginInfo;

import java.util.Collections;

/**
 * Signs in with Google or Facebook for LoginActivity and reports the credential, or the failure code
 * that onLoginCompleted expects (1 cancelled, 100001 Facebook error, 400000 plus the Google status
 * code), to thirdLoginListener. Third-party sign-out results go to logoutListener.
 */
public final class ThirdLoginManager {

    /**
     * Receives one call per sign-in attempt: a success with the provider's credential, or a
     * failure with one of the codes listed above.
     */
    public interface ThirdLoginListener {
        void onThirdLoginSuccess(@NonNull ThirdLoginInfo thirdLoginInfo);

        void onThirdLoginFail(int retCode, String retMsg);
    }

    /**
     * Tags the Google sign-in result in onActivityResult; a result with any other request code is
     * treated as a Facebook one.
     */
    static final int REQUEST_GOOGLE_LOGIN = 1;

    /**
     * Each Google and Facebook outcome calls this directly, so it has to be assigned before any
     * sign-in begins.
     */
    public ThirdLoginListener thirdLoginListener = null;

    public LoginListeners.OnLogout logoutListener = null;

    /**
     * Replaced on every Facebook attempt; it stays null until the first one, and while it is null
     * non-Google results are ignored.
     */
    private CallbackManager facebookCallbackManager = null;

    /**
     * Asks for an auth code for the account server, whose client id is google_login_server_client_id.
     */
    public static GoogleSignInClient getGoogleSignInClient(Activity activity) {
        // Requesting a server auth code is what gives the signed-in account the code that
        // onActivityResult passes on in GoogleLoginInfo.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestServerAuthCode(activity.getString(ResourceIds.String.google_login_server_client_id))
                .build();
        return GoogleSignIn.getClient(activity, options);
    }

    void loginWithGoogle(Activity activity) {
        // The result comes back to the activity's onActivityResult with request code 1.
        activity.startActivityForResult(getGoogleSignInClient(activity).getSignInIntent(), REQUEST_GOOGLE_LOGIN);
    }

    void loginWithFacebook(Activity activity) {
        // A fresh callback manager per attempt; the callback is registered on the shared
        // LoginManager singleton, which is the one that reports the result.
        facebookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                thirdLoginListener.onThirdLoginSuccess(new FacebookLoginInfo(result.getAccessToken().getToken()));
            }

            @Override
            public void onCancel() {
                thirdLoginListener.onThirdLoginFail(1, "cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                thirdLoginListener.onThirdLoginFail(100001, error.getMessage());
            }
        });
        // Asks only for public_profile; the outcome arrives later in onActivityResult and is
        // routed through facebookCallbackManager to the callback above.
        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("public_profile"));
    }

    /**
     * Hands a sign-in screen's result on; LoginActivity passes every result here.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_GOOGLE_LOGIN) {
            try {
                // getResult throws ApiException when the sign-in did not succeed, which includes a
                // cancel.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                thirdLoginListener.onThirdLoginSuccess(new GoogleLoginInfo(account.getServerAuthCode()));
            } catch (ApiException e) {
                int status = e.getStatusCode();
                // A cancel maps to 1, the same code a Facebook cancel gives; any other status is
                // offset, so status 7 becomes 400007.
                thirdLoginListener.onThirdLoginFail(status == GoogleSignInStatusCodes.SIGN_IN_CANCELLED ? 1 : 400000 + status,
                        GoogleSignInStatusCodes.getStatusCodeString(status));
            }
        } else if (facebookCallbackManager != null) {
            // Facebook's manager compares the request code itself and runs the matching registered
            // callback.
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reports the end of a Google sign-out, started by the settings screen, as a manual logout.
     */
    public static final class GoogleLogoutListener implements OnCompleteListener<Void> {

        private final ThirdLoginManager thirdLoginManager;

        public GoogleLogoutListener(ThirdLoginManager manager) {
            thirdLoginManager = manager;
        }

        @Override
        public void onComplete(@NonNull Task<Void> task) {
            // Mode 1 marks the logout as a manual one; success follows the sign-out task.
            thirdLoginManager.logoutListener.onLogout(new LogoutResult(task.isSuccessful(), 1));
        }
    }
}
