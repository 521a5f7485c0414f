/*
 * Has no members; one instance per UserSession is handed to every remote callback.
 */
package com.cyvolio.login;

public final class RemoteAccountClient {
}
