/*
 * Builds started Volley queues that send requests over HttpURLConnection and share a single disk
 * cache under the app's cache directory.
 */
package com.cyvolio.thunder.common.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Cache;
import com.android.volley.ExecutorDelivery;
import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.util.concurrent.Executor;

class VolleyQueueFactory {

    private static volatile DiskBasedCache diskCache = null;

    /**
     * Built once with double-checked locking; the cache directory comes from the first context
     * passed, and later contexts are ignored.
     */
    private static DiskBasedCache getDiskCache(Context appContext) {
        if (diskCache == null) {
            synchronized (VolleyQueueFactory.class) {
                if (diskCache == null) {
                    File cacheDir = new File(appContext.getCacheDir(), "volley_shoulei");
                    diskCache = new DiskBasedCache(cacheDir);
                }
            }
        }
        return diskCache;
    }

    static RequestQueue createQueue(Context appContext, Executor executor) {
        HurlStack stack = new HurlStack();
        Network network = new BasicNetwork(stack);
        // A null executor means responses are posted to the main looper; otherwise they run on the
        // given executor.
        ExecutorDelivery responseDelivery = executor == null
                ? new ExecutorDelivery(new Handler(Looper.getMainLooper()))
                : new ExecutorDelivery(executor);
        Cache cache = getDiskCache(appContext);
        // init queue
        RequestQueue queue = new RequestQueue(cache, network, 6, responseDelivery);
        queue.start();
        return queue;
    }
}
