/*
 * Facebook form of third-party login data: login type "facebook", with the access token sent under
 * the "access_token" key.
 */
package com.cyvolio.login.model;

public final class FacebookLoginInfo extends ThirdLoginInfo {

    private String credential = null;

    public FacebookLoginInfo(String accessToken) {
        super("facebook");
        this.credential = accessToken;
    }

    @Override
    public final String getCredential() {
        return credential;
    }

    @Override
    public final String getCredentialKey() {
        return "access_token";
    }
}
