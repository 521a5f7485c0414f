/*
 * Runs one PortMapper job to completion against the first gateway the UPnP library finds, with
 * ports mapped beforehand to another host. With only 9000 taken, the run reports success, and
 * afterwards 9000 still holds the other mapping while 9001 has none. With 9000 through 9004 all
 * taken, it reports failure. The test then deletes all five mappings so the gateway is left as it
 * was found.
 */
package com.cyvolio.upnp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import net.sbbi.upnp.impls.InternetGatewayDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PortMapperTest {

    private final List<Boolean> results = new ArrayList<>();

    private void check() throws Exception {
        PortMapper mapper = new PortMapper("192.0.2.10", new PortMapper.Callback() {
            @Override
            public void onResult(boolean success) {
                results.add(success);
            }
        });
        // The worker thread is set by hand and joined, so the run has finished before its result
        // is checked.
        mapper.workerThread = new Thread(mapper);
        mapper.workerThread.start();
        mapper.workerThread.join();
        assertEquals(0, results.size()); // delivered on the constructing looper only
        // Idling the main looper delivers the result posted there into results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mapsTheFirstFreePortThenRemovesIt() throws Exception {
        InternetGatewayDevice gateway = InternetGatewayDevice.getDevices(5000)[0];
        gateway.addPortMapping("other", null, 9000, 9000, "192.0.2.20", 0, "TCP");
        check();
        assertEquals(true, results.remove(0));
        assertNotNull(gateway.getSpecificPortMappingEntry(null, 9000, "TCP"));
        assertNull(gateway.getSpecificPortMappingEntry(null, 9001, "TCP"));

        for (int port = 9001; port <= 9004; port++) {
            gateway.addPortMapping("other", null, port, port, "192.0.2.20", 0, "TCP");
        }
        check();
        assertFalse(results.remove(0));
        for (int port = 9000; port <= 9004; port++) {
            gateway.deletePortMapping(null, port, "TCP");
        }
    }
}
