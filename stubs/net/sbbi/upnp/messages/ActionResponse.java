/*
 * Stand-in for UPnPLib's ActionResponse: the answer of the stand-in gateway to a port-mapping lookup (see
 * InternetGatewayDevice); the app only tests it for null.
 */
package net.sbbi.upnp.messages;

public class ActionResponse {
}
