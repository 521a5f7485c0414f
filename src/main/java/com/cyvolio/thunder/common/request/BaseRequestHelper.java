/*
 * Base for request helpers: each instance picks up the two shared Volley queues, and the nested
 * callback interfaces and ErrorInfo carry results back to callers.
 */
package com.cyvolio.thunder.common.request;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public abstract class BaseRequestHelper {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private RequestQueue mainQueue;
    protected RequestQueue workerQueue;

    /**
     * Reaching the queues creates them on first use, which needs VolleyManager.init to have stored
     * a context beforehand.
     */
    public BaseRequestHelper() {
        mainQueue = VolleyManager.getMainQueue();
        workerQueue = VolleyManager.getWorkerQueue();
    }

    /**
     * Goes to the main queue, whose responses are delivered on the main looper; subclasses use
     * workerQueue for pooled-thread delivery.
     */
    public final void enqueue(Request<?> request) {
        mainQueue.add(request);
    }

    public interface ResponseCallback<T> {
        void onSuccess(T data);

        void onError(ErrorInfo errorInfo);
    }

    public interface ResultCallback<T> {
        void onResult(T result);

        void onMessage(String message);
    }

    public interface LifecycleCallback {
        void onStart();

        void onFinish();
    }

    public static final class ErrorInfo {
        public int code;
        public String message;

        public ErrorInfo(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public final String toString() {
            return "errorCode=" + this.code + ", errorMsg='" + this.message + '\'';
        }
    }
}
