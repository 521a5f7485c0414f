/*
 * Stand-in for the Facebook SDK's CallbackManager (the sign-in service is not rebuilt here): hands the
 * result of the login screen to LoginManager.
 */
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return LoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
                }
            };
        }
    }
}
