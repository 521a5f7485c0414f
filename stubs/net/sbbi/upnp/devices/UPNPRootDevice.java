/*
 * Stand-in for UPnPLib's UPNPRootDevice: the description of the stand-in gateway (see InternetGatewayDevice).
 */
package net.sbbi.upnp.devices;

public class UPNPRootDevice {

    private final String modelName;

    public UPNPRootDevice(String modelName) {
        this.modelName = modelName;
    }

    public String getModelName() {
        return modelName;
    }
}
