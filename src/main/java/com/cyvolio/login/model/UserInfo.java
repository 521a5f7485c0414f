/*
 * Mutable account record that AccountApi fills from a login reply's "account_info". AccountStorage
 * saves it, and relogin and logout send its token.
 */
package com.cyvolio.login.model;

public final class UserInfo {

    public String userName = null;
    public String openId = null;
    public long uid = 0L;
    public String avatarUrl = null;
    public String token = null;
    public String thirdLoginType = null;
    /**
     * Set to true only by AccountApi after a successful login or relogin; toString leaves it out.
     */
    public boolean loggedIn = false;

    @Override
    public final String toString() {
        return "UserInfo{" +
                "userName='" + userName + '\'' +
                ", openId='" + openId + '\'' +
                ", uid=" + uid +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", token='" + token + '\'' +
                ", thirdLoginType='" + thirdLoginType + '\'' +
                '}';
    }
}
