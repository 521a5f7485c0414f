/*
 * Lazily builds and hands out two shared Volley request queues: the main queue delivers responses
 * through the main looper, while the worker queue delivers them on a fixed pool of eight threads.
 * Both are created on first request from the stored application context, so init must come first.
 */
package com.cyvolio.thunder.common.request;

import android.annotation.SuppressLint;
import android.content.Context;

import com.android.volley.RequestQueue;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class VolleyManager {
    @SuppressLint("StaticFieldLeak")
    private static VolleyManager.QueueHolder holder = new VolleyManager.QueueHolder();

    private VolleyManager() {
    }

    /**
     * The application context outlives any Activity, so the static holder can keep it; the assert
     * checks only when assertions are enabled.
     */
    public static void init(Context context) {
        assert context != null;
        holder.appContext = context.getApplicationContext();
    }

    public static RequestQueue getWorkerQueue() {
        return holder.getWorkerQueue();
    }

    public static RequestQueue getMainQueue() {
        return holder.getMainQueue();
    }

    private static final class QueueHolder {
        private volatile ExecutorService threadPool;
        private RequestQueue mainQueue = null;
        private RequestQueue workerQueue = null;
        private Context appContext = null;

        /**
         * Passed as the worker queue's delivery executor; it starts the pool only when the first
         * response needs delivering and skips null tasks.
         */
        private Executor executor = new Executor() {
            @Override
            public final void execute(Runnable runnable) {
                if (runnable != null) {
                    QueueHolder.this.getThreadPool().execute(runnable);
                }

            }
        };

        private QueueHolder() {
        }

        /**
         * Double-checked on the volatile field, so at most one pool is ever built.
         */
        private ExecutorService getThreadPool() {
            if (this.threadPool == null) {
                synchronized (this) {
                    if (this.threadPool == null) {
                        this.threadPool = Executors.newFixedThreadPool(8);
                    }
                }
            }

            return this.threadPool;
        }


        private synchronized RequestQueue getWorkerQueue() {
            if (this.workerQueue == null) {
                this.workerQueue = VolleyQueueFactory.createQueue(this.appContext, executor);
            }

            return this.workerQueue;
        }

        private synchronized RequestQueue getMainQueue() {
            if (this.mainQueue == null) {
                this.mainQueue = VolleyQueueFactory.createQueue(this.appContext, null);
            }

            return this.mainQueue;
        }
    }
}
