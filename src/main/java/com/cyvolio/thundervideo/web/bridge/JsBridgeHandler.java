/*
 * Routes requests arriving from a web page by method name and answers each one through a callback
 * id. An HTTP forward runs on one static client and can get the client's headers or a signed url,
 * but only for the listed app hosts. A statistics request becomes a StatEvent. A metadata request
 * returns app and device fields signed by ParamSigner, and a network request returns the
 * connection type and its generation. Every reply goes through sendCallback, which drops it if the
 * id is invalid or the handler is destroyed; handleMessage returns false only for method names it
 * does not know.
 */
package com.cyvolio.thundervideo.web.bridge;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cyvolio.thunder.common.app.AppContextHolder;
import com.cyvolio.thunder.common.network.http.header.ClientHeaders;
import com.cyvolio.thunder.common.stat.report.StatEvent;
import com.cyvolio.thunder.common.stat.report.StatEventFactory;
import com.cyvolio.thunder.common.stat.report.StatReporter;
import com.cyvolio.thundervideo.app.ThunderApplication;
import com.cyvolio.thundervideo.web.bridge.core.JsHandler;
import com.cyvolio.thundervideo.web.bridge.core.JsHost;
import com.cyvolio.thundervideo.web.bridge.core.JsRequest;
import com.cyvolio.thundervideo.web.bridge.core.JsResponse;
import com.cyvolio.thundervideo.web.bridge.core.JsValidator;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsBridgeHandler<T extends JsHost> extends JsHandler<T> {

    /**
     * One client is shared by every handler instance; the static block creates it once when the
     * class loads.
     */
    private static HttpClient httpClient;

    /**
     * The hosts the app itself calls. Only a forward to one of them gets the client's headers or a
     * signed url; a page may forward to any other host without them.
     */
    private static final List<String> APP_HOSTS = Arrays.asList("api.videoapp.example", "m.videoapp.example",
            "config.example", "api.example", "api.service.example");

    static {
        httpClient = new HttpClient();
    }

    /**
     * Sent as the User-Agent header on every forwarded request; if it is left null, an empty
     * string is sent instead.
     */
    public String userAgent;

    public JsBridgeHandler(T host) {
        super(host);
    }

    /**
     * Returns true for each known method and also for an empty method name, so only an unknown,
     * non-empty name yields false.
     */
    @Override
    public final boolean handleMessage(@NonNull JsRequest request) {
        boolean responded = true;
        // an empty action is reported as handled
        if (TextUtils.isEmpty(request.method)) {
            return responded;
        }
        switch (request.method) {
            case "xlHttpRequestForward":
                JSONObject httpParams = request.params;
                // Every reply for this forward, success or failure, is keyed by this id, and the
                // response callback captures it.
                final String callbackId = request.callbackId; // 获取请求ID用于回调
                if (httpParams != null) {
                    String url, method;
                    // getString throws when "url" or "method" is missing, so the page gets a
                    // failure reply with status 0 and break skips building the request.
                    try {
                        url = httpParams.getString("url"); // JSON字段必须存在
                        method = httpParams.getString("method");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Map<String, Object> jsParams = new HashMap<>();
                        jsParams.put("isSuccess", false);
                        jsParams.put("responseText", "");
                        jsParams.put("status", 0);
                        sendCallback(callbackId, jsParams);
                        break;
                    }
                    // A missing timeout becomes 0, and a missing postContent or contentEncoding
                    // becomes an empty string.
                    int timeout = httpParams.optInt("timeout"); // JSON字段不存在时执行默认值
                    String postContent = httpParams.optString("postContent");
                    String contentEncoding = httpParams.optString("contentEncoding");
                    final JSONObject header = httpParams.optJSONObject("header");
                    // The host is lowercased with Locale.US before the lookup, so "API.Example"
                    // matches "api.example"; a url with no host, such as a relative path, never
                    // counts as an app host.
                    String host = Uri.parse(url).getHost();
                    boolean appHost = host != null && APP_HOSTS.contains(host.toLowerCase(Locale.US));
                    // Client headers need both an app host and withClientHeader set to true; for
                    // any other host the flag is ignored.
                    final boolean needHeader = appHost && httpParams.optBoolean("withClientHeader", false);

                    HttpClient.HttpRequest httpRequest;
                    // The same host rule gates signing, so a non-app host always gets a
                    // SimpleHttpRequest whatever useUrlSignature says.
                    boolean useSignature = appHost && httpParams.optBoolean("useUrlSignature", false);
                    if (useSignature) {
                        httpRequest = new HttpClient.SignedHttpRequest(url);
                    } else {
                        httpRequest = new HttpClient.SimpleHttpRequest(url);
                    }

                    httpRequest.method = method;
                    httpRequest.timeout = timeout;
                    // Body and encoding are set together, and only when a body is present; an
                    // encoding sent without a body is dropped.
                    if (!TextUtils.isEmpty(postContent)) {
                        httpRequest.postContent = postContent;
                        httpRequest.contentEncoding = contentEncoding;
                    }
                    // Page headers are copied one by one, and keys whose value is empty or absent
                    // are skipped.
                    if (header != null) {
                        Iterator<String> keys = header.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            String value = header.optString(key);
                            if (!TextUtils.isEmpty(value)) {
                                httpRequest.addHeader(key, value);
                            }
                        }
                    }
                    // Client headers are added after the page's own headers and before User-Agent,
                    // which is always added last.
                    if (needHeader) {
                        httpRequest.headers.putAll(ClientHeaders.getHeaders());
                    }
                    String userAgent = this.userAgent;
                    if (userAgent == null) {
                        userAgent = "";
                    }
                    httpRequest.addHeader("User-Agent", userAgent);

                    // 设置请求回调
                    httpRequest.callback = new HttpClient.ResponseCallback() {

                        @Override
                        public final void onResponse(int errorCode, int status, String responseText) {
                            if (errorCode == 0) {
                                Map<String, Object> jsParams = new HashMap<>();
                                jsParams.put("isSuccess", true);
                                jsParams.put("responseText", responseText);
                                jsParams.put("status", status);
                                sendCallback(callbackId, jsParams);
                            } else {
                                Map<String, Object> jsParams = new HashMap<>();
                                jsParams.put("isSuccess", false);
                                jsParams.put("responseText", "");
                                jsParams.put("status", status);
                                sendCallback(callbackId, jsParams);
                            }
                        }
                    };

                    // The reply reaches the page only through the callback set above, never from
                    // this method.
                    JsBridgeHandler.httpClient.execute(httpRequest);
                }
                break;

            case "xlReportStatistics":
                reportStatistics(request.params);
                break;

            // Fields are collected into a map and passed to ParamSigner, so the page gets them
            // sorted by key with an added "verify" digest.
            case "xlGetAppMetaData": {
                final String callId = request.callbackId;
                Map<String, Object> appParams = new HashMap<>();
                appParams.put("versionCode", AppContextHolder.versionCode);
                appParams.put("appVersion", AppContextHolder.appVersion);
                appParams.put("systemVersion", Build.VERSION.SDK_INT);
                appParams.put("productID", AppContextHolder.getProductId());
                appParams.put("partnerID", AppContextHolder.getPartnerId());
                appParams.put("deviceGuid", AppContextHolder.getDeviceGuid());
                Map<String, Object> signParams = ParamSigner.sign(appParams);
                sendCallback(callId, signParams);
                break;
            }

            // status is sent as a string: "1" for wifi, "2" for mobile, "0" for no active network
            // or any other type. alias gives the detail.
            case "xlGetNetworkInfo": {
                final String callId = request.callbackId;
                int connType;
                String alias;
                Context context = ThunderApplication.getAppContext();
                ConnectivityManager connMgr = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                if (networkInfo == null) {
                    connType = 0;
                } else {
                    switch (networkInfo.getType()) {
                        case ConnectivityManager.TYPE_WIFI:
                            connType = 1;
                            break;
                        case ConnectivityManager.TYPE_MOBILE:
                            connType = 2;
                            break;
                        default:
                            connType = 0;
                            break;
                    }
                }
                // alias starts from the mobile radio's generation, and a connected wifi network
                // then overrides it with "wifi", so wifi wins when both are up.
                if (connMgr == null) {
                    alias = "null";
                } else {
                    NetworkInfo mobileInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifiInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if (mobileInfo != null && mobileInfo.isConnected()) {
                        TelephonyManager telMgr = (TelephonyManager) context
                                .getSystemService(Context.TELEPHONY_SERVICE);
                        if (telMgr == null) {
                            alias = "null";
                        } else {
                            // Radio types are grouped as 2g, 3g or 4g; any type not listed,
                            // including unknown, gives "null".
                            int teleNetType = telMgr.getNetworkType();
                            switch (teleNetType) {
                                case TelephonyManager.NETWORK_TYPE_GPRS: // GPRS网络
                                case TelephonyManager.NETWORK_TYPE_EDGE: // EDGE网络
                                case TelephonyManager.NETWORK_TYPE_CDMA: // CDMA网络
                                case TelephonyManager.NETWORK_TYPE_1xRTT: // 1xRTT网络
                                case TelephonyManager.NETWORK_TYPE_IDEN:
                                    alias = "2g";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_UMTS:// UMTS网络
                                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                case TelephonyManager.NETWORK_TYPE_HSDPA: // HSDPA网络
                                case TelephonyManager.NETWORK_TYPE_HSUPA: // HSUPA网络
                                case TelephonyManager.NETWORK_TYPE_HSPA: // HSPA网络
                                case TelephonyManager.NETWORK_TYPE_EVDO_B: // EVDO_B网络
                                case TelephonyManager.NETWORK_TYPE_EHRPD: // EHRPD网络
                                case TelephonyManager.NETWORK_TYPE_HSPAP: // HSPAP网络
                                    alias = "3g";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_LTE: // LTE网络
                                    alias = "4g";
                                    break;
                                default:
                                    alias = "null";
                                    break;
                            }
                        }
                    } else {
                        alias = "null";
                    }
                    if (wifiInfo != null && wifiInfo.isConnected()) {
                        alias = "wifi";
                    }
                }

                Map<String, Object> params = new HashMap<>();
                params.put("status", String.valueOf(connType)); // represent connection type
                params.put("alias", alias); // represent detail connection status
                sendCallback(callId, params);
                break;
            }

            // Unknown method names are left unanswered and reported as not handled.
            default:
                responded = false;
                break;
        }
        return responded;
    }

    /**
     * Replies are dropped without notice if the callback id fails JsValidator or the handler has
     * been destroyed.
     */
    final void sendCallback(String callId, Map<String, Object> params) {
        if (JsValidator.isInvalid(callId)) {
            return;
        }
        if (isDestroyed()) {
            return;
        }
        JsResponse response = new JsResponse(callId);
        response.data = params;
        sendResponse(response);
    }

    /**
     * Turns a page's statistics request into a StatEvent. A null request is ignored, and the JSON
     * is copied by reparsing its text before any field is read.
     */
    private static void reportStatistics(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONObject jsonObject;
        String str = json.toString();
        try {
            jsonObject = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // optInt gives 0 when reportPlat is missing, so a request without it is still reported;
        // values other than 0 and 1 drop the event.
        int reportPlat = jsonObject.optInt("reportPlat");
        String eventName = jsonObject.optString("hubbleEventId");
        String desc = jsonObject.optString("hubbleAttribute1");
        StatEvent statFields = StatEventFactory.create(eventName, desc);
        // Entries from hubbleExData are added as extra fields, skipping JSON nulls and empty
        // strings, so {"a":"x","b":""} adds only a=x.
        JSONObject subJsonObject = jsonObject.optJSONObject("hubbleExData");
        if (subJsonObject != null) {
            Iterator<String> keys = subJsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!subJsonObject.isNull(key)) {
                    String value = subJsonObject.optString(key);
                    if (!TextUtils.isEmpty(value)) {
                        statFields.put(key, value);
                    }
                }
            }
        }
        if (reportPlat == 0) {
            StatReporter.report(statFields);

        } else if (reportPlat == 1) {
            StatReporter.report(statFields);
        }
    }

}
