/*
 * Shared request setup and error-code mapping for Volley requests, plus a holder for a
 * RequestCallback error.
 */
package com.cyvolio.thundervideo.settings;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cyvolio.thunder.common.util.NetworkUtils;
import com.cyvolio.thundervideo.app.ThunderApplication;

public class VolleyHelper
{
    protected static void configureRequest( Request request )
    {
        request.setShouldCache( false );//不应该有cache, 每次都需要刷新
        // A backoff multiplier of 1 keeps the timeout at 5000 ms on the retry instead of letting
        // it grow.
        request.setRetryPolicy( new DefaultRetryPolicy( 5000, 1, 1f ) );//超时5秒，重试1次
    }

    protected static int toErrorCode( VolleyError error ) {
        // A missing network takes priority over any response and gives -1003. A working network
        // with no response gives -1002. Otherwise the HTTP status is returned, for example 404.
        if( !NetworkUtils.isNetworkAvailable( ThunderApplication.getAppContext() ) )
        {
            return -1003;//非网络响应异常：网络不可用
        }
        else if( error.networkResponse == null )
        {
            return -1002; //非网络响应异常：网络正常但没有响应
        }
        return error.networkResponse.statusCode;
    }

    public static final class Results {
        public static final class ResultHolder<DATA> {
            public RequestCallback.ErrorInfo error;
        }
    }

}
