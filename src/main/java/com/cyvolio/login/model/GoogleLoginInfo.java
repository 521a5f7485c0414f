/*
 * Google form of third-party login data: login type "google", with the authorization code sent
 * under "auth_code".
 */
package com.cyvolio.login.model;

public final class GoogleLoginInfo extends ThirdLoginInfo {

    private String authCode = null;

    public GoogleLoginInfo(String authCode) {
        super("google");
        this.authCode = authCode;
    }

    @Override
    public final String getCredential() {
        return authCode;
    }

    @Override
    public final String getCredentialKey() {
        return "auth_code";
    }
}
