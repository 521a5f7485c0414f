/*
 * Shared plumbing for the account requests: the base URL, one Volley enqueue step, conversion of
 * Volley errors into ErrorInfo, and mapping of the server's "result" string to numeric codes.
 * Response handlers call parseResponse on each reply and then read isOk, which needs errorInfo to
 * be set.
 */
package com.cyvolio.login.network;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cyvolio.login.AppContext;
import com.cyvolio.login.LoginCallback.ErrorInfo;
import com.cyvolio.login.ResourceIds;
import com.cyvolio.thunder.common.request.VolleyManager;
import com.cyvolio.thunder.common.util.NetworkUtils;

import org.json.JSONObject;

public class AccountApiBase {

    protected static final String accountUrl = AppContext.getBaseUrl() + "/account";

    /**
     * Turns off response caching and sets a 5000 ms initial timeout, one retry and backoff
     * multiplier 1.0 before adding the request to the main queue.
     */
    protected static void enqueue(Request req) {
        req.setShouldCache(false);
        req.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        VolleyManager.getMainQueue().add(req);
    }

    /**
     * Connectivity is checked first, so an offline device reports -1003 even when a status code
     * exists. Otherwise no response gives -1002, and a reply gives its status, such as 500.
     */
    private static int resolveErrorCode(VolleyError error) {
        int code;
        boolean available = NetworkUtils.isNetworkAvailable(AppContext.getContext());
        if (!available) {
            code = -1003;
        } else {
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse == null) {
                code = -1002;
            } else {
                code = networkResponse.statusCode;
            }
        }
        return code;
    }

    protected static ErrorInfo toErrorInfo(VolleyError error) {
        String msg = "";
        int errorCode = resolveErrorCode(error);

        // Only -1003 gets a localized message; every other code has an empty message.
        switch (errorCode) {
            case -1003:
                msg = AppContext.getContext().getString(ResourceIds.String.network_unavailable_tips);
                break;

            default:
                break;
        }
        return ErrorInfo.create(errorCode, msg);
    }

    public static final class ResponseParser {

        /**
         * Always leaves wrapper.errorInfo non-null; a null response gives -1002 with an empty
         * message.
         */
        public static boolean parseResponse(ResponseWrapper wrapper, @Nullable JSONObject response) {
            if (response == null) {
                wrapper.errorInfo = ErrorInfo.create(-1002, "");
            } else {
                String result = response.optString("result");

                int errorCode;
                if (TextUtils.isEmpty(result)) {
                    errorCode = 200006;
                } else {
                    // Matching is exact; unlisted strings fall to 200006. For example, "invalid
                    // token" gives (200005, "invalid token").
                    switch (result) {
                        case "ok":
                            errorCode = 0;
                            break;

                        case "db exist":
                        case "db not exist":
                            errorCode = 200001;
                            break;

                        case "bad params":
                            errorCode = 200002;
                            break;

                        case "google auth error":
                            errorCode = 200003;
                            break;

                        case "bad goole access token":
                            errorCode = 200004;
                            break;

                        case "invalid token":
                            errorCode = 200005;
                            break;

                        default:
                            errorCode = 200006;
                            break;
                    }
                }
                // The raw result string becomes the message, and isOk judges success from it
                // rather than from the code.
                wrapper.errorInfo = ErrorInfo.create(errorCode, result);
            }
            return isOk(wrapper);
        }

        /**
         * errorInfo must already be set, or reading errorMsg throws NullPointerException; the
         * comparison ignores case.
         */
        public static boolean isOk(ResponseWrapper wrapper) {
            return "ok".equalsIgnoreCase(wrapper.errorInfo.errorMsg);
        }

        /**
         * Carries one reply's parsed status and optional payload; toString prints "null" for unset
         * fields.
         */
        public static final class ResponseWrapper<DATA> {
            public ErrorInfo errorInfo;
            public DATA data;

            @Override
            public final String toString() {
                return "errorInfo: " + (errorInfo == null ? "null" : errorInfo.toString()) + "\n" +
                        "data: " + (data == null ? "null" : data.toString());
            }
        }
    }

}
