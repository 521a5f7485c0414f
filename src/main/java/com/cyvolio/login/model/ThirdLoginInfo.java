/*
 * Base for third-party login data; AccountApi sends loginType as "oauth_type" and getCredential()
 * under the key from getCredentialKey().
 */
package com.cyvolio.login.model;

public abstract class ThirdLoginInfo {

    public String loginType = null;

    public ThirdLoginInfo(String thirdType) {
        this.loginType = thirdType;
    }

    public abstract String getCredential();
    public abstract String getCredentialKey();

    @Override
    public String toString() {
        return "ThirdLoginInfo{" +
                "loginType='" + loginType + '\'' +
                '}';
    }
}
