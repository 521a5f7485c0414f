/*
 * Stand-in for UPnPLib's InternetGatewayDevice (a device; the library is not served): discovery finds one
 * gateway on this machine, which keeps a port-mapping table in memory. Only the members the app calls.
 */
package net.sbbi.upnp.impls;

import net.sbbi.upnp.devices.UPNPRootDevice;
import net.sbbi.upnp.messages.ActionResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class InternetGatewayDevice {

    private static final InternetGatewayDevice LOCAL = new InternetGatewayDevice();

    private final UPNPRootDevice igd = new UPNPRootDevice("Stand-in gateway");
    /** "protocol:externalPort" to the internal client it is mapped to. */
    private final Map<String, String> mappings = new HashMap<>();

    public static InternetGatewayDevice[] getDevices(int timeout) throws IOException {
        return new InternetGatewayDevice[]{LOCAL};
    }

    public UPNPRootDevice getIGDRootDevice() {
        return igd;
    }

    public synchronized ActionResponse getSpecificPortMappingEntry(String remoteHost, int externalPort,
            String protocol) throws IOException {
        return mappings.containsKey(protocol + ":" + externalPort) ? new ActionResponse() : null;
    }

    /** False when the port is already mapped to another client. */
    public synchronized boolean addPortMapping(String description, String remoteHost, int internalPort,
            int externalPort, String internalClient, int leaseDuration, String protocol) throws IOException {
        String owner = mappings.get(protocol + ":" + externalPort);
        if (owner != null && !owner.equals(internalClient)) {
            return false;
        }
        mappings.put(protocol + ":" + externalPort, internalClient);
        return true;
    }

    public synchronized boolean deletePortMapping(String remoteHost, int externalPort, String protocol)
            throws IOException {
        return mappings.remove(protocol + ":" + externalPort) != null;
    }
}
