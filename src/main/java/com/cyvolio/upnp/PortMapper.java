/*
 * Checks over UPnP whether a gateway on the network accepts TCP port mappings, by adding a mapping
 * and removing it again at once. run discovers gateways and tries each one in turn until one
 * accepts a mapping. It then posts the outcome to handler, which calls the Callback on the thread
 * whose Looper the handler was created on. Failures from discovery, lookup, mapping and deletion
 * are caught and count as a failed step.
 */
package com.cyvolio.upnp;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import net.sbbi.upnp.impls.InternetGatewayDevice;

/**
 * 通过 UPnP 在网关设备上添加并删除一个测试端口映射，检测网关是否支持端口映射
 */
public final class PortMapper implements Runnable {

    private static final int MSG_HTPUPNP_MAPPING_SUCCESS = 6536;
    private static final int MSG_HTPUPNP_MAPPING_FAILED = 6537;

    /**
     * 映射结果回调接口
     *
     */
    public interface Callback {
        /**
         * 端口映射结果
         * @param success 是否映射成功
         */
        void onResult(boolean success);
    }
    
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so a PortMapper must
     * be created on a thread that has one, and results are delivered there.
     */
    private Handler handler = new Handler()  {
        @Override
        public final void handleMessage(Message msg) {
            // Without a listener the result is dropped; only the success code counts as success,
            // and any other message means failure.
            if (listener == null) {
                return;
            }
            boolean success = msg.what == MSG_HTPUPNP_MAPPING_SUCCESS;
            listener.onResult(success);
        }
    };


    private Callback listener;
    private String localIp;
    
    public Thread workerThread;

    public PortMapper(String localIp, Callback listener) {
        this.localIp = localIp;
        this.listener = listener;
    }

    private boolean mapPort(InternetGatewayDevice device) {
    	// Up to five ports, 9000 to 9004, are tried; a port already mapped on the gateway is
    	// skipped, and a failed lookup counts as not mapped.
    	int port = 9000;
    	int maxTry = 5;
    	boolean mapSuccess = false;
    	for (int i = 0; i < maxTry; i++) {
    		boolean exist = false;
    		try {
    			if (device.getSpecificPortMappingEntry(null, port, "TCP") != null) {
    				exist = true;
    				new StringBuilder("Port ").append(port).append(" has already mapped on gateway device");
    			}
    		} catch (Throwable t) {
    			new StringBuilder("device.getSpecificPortMappingEntry: ").append(Log.getStackTraceString(t));
    		}
    		if (!exist) {
    			try {
    				mapSuccess = device.addPortMapping("xlupnpcheck", null, port, port, localIp, 0, "TCP");
    			} catch (Throwable t) {
    				new StringBuilder("device.addPortMapping: ").append(Log.getStackTraceString(t));
    			}
    			if (mapSuccess) {
    				new StringBuilder("Port ").append(port).append(" mapping success");
    				// break leaves port at the value just mapped, so the deletion below removes
    				// that same port: if 9000 is taken and 9001 succeeds, 9001 is deleted.
    				break;
    			}
    		}
    		port++;
    	}
    	// 映射只用于检测，成功后立即删除
    	if (mapSuccess) {
    		try {
    			device.deletePortMapping(null, port, "TCP");
    		} catch (Throwable t) {
    			new StringBuilder("device.deletePortMapping: ").append(Log.getStackTraceString(t));
    		}
    	}
    	return mapSuccess;
    	
    }
    
    private boolean tryMapOnGateways() {
    	boolean mapSuccess = false;
    	InternetGatewayDevice[] devices = null;
    	try {
			 // Discovery waits up to 5000 ms; a failure leaves devices null, and the check reports
			 // failure.
			 devices = InternetGatewayDevice.getDevices(5000);
		} catch (Throwable t) {
			new StringBuilder("InternetGatewayDevice.getDevices: ").append(Log.getStackTraceString(t));
		}
    	if (devices != null) {
			for (int i = 0; i < devices.length; i++) {
				InternetGatewayDevice gateway = devices[i];
				new StringBuilder("Found gateway device for upnp").append(gateway.getIGDRootDevice().getModelName());

				mapSuccess = this.mapPort(gateway);
				if (mapSuccess) {
					break;
				}
			}
    	}
    	return mapSuccess;
    }

    @Override
    public final void run() {
        boolean mapSuccess = tryMapOnGateways();
        if (mapSuccess) {
            handler.obtainMessage(MSG_HTPUPNP_MAPPING_SUCCESS).sendToTarget();
        } else {
            handler.obtainMessage(MSG_HTPUPNP_MAPPING_FAILED).sendToTarget();
        }
    }
}
