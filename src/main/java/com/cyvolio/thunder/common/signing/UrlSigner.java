/*
 * Signs a URL by collecting its query pairs, adding a seconds timestamp and a nonce, computing an
 * MD5 signature over them and appending ts, nonce and sig to the untouched original URL. Query
 * values are URL-encoded before signing, while ts and nonce are signed as they are.
 */
package com.cyvolio.thunder.common.signing;

import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Appends ts, nonce and sig query parameters to a URL.
 */
public final class UrlSigner {

    private final RequestSigner signer = new RequestSigner("YOUR_SIGN_SECRET");
    private final String url;
    protected String baseUrl;
    protected String tag = null;

    public UrlSigner(String url, String tag) {
        this.url = url;
        baseUrl = this.url;
        this.tag = tag;

        if (this.url.contains("?")) {
            baseUrl = this.url.substring(0, this.url.indexOf("?"));
        }
    }

    public final String getTag() {
        return tag;
    }

    /**
     * Pairs with an empty key, such as the empty piece between && in a query, are skipped.
     */
    private static void addParam(List<SignParam> paramList, String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            String encodeValue = RequestSigner.urlEncode(value);
            SignParam param = new SignParam(key, encodeValue);
            paramList.add(param);
        }
    }

    public final String signUrl() {
        long millis = SystemClock.elapsedRealtime();

        long ts = RequestSigner.currentTimestamp();
        String nonce = RequestSigner.randomNonce();
        List<SignParam> params = new ArrayList<>();
        String[] split = url.split("\\?");
        if (split.length > 1) {
            String queryString = split[1];
            String[] kvs = queryString.split("&");
            for (String kv : kvs) {
                // A piece without =, like flag, is signed as flag with an encoded empty value.
                String[] param = kv.split("=");
                if (param.length > 1) {
                    addParam(params, param[0], param[1]);
                } else if (param.length == 1) {
                    addParam(params, param[0], "");
                }
            }
        }
        params.add(new SignParam("ts", String.valueOf(ts)));
        params.add(new SignParam("nonce", nonce));
        // If the digest fails the stack trace is printed and sig is appended empty.
        String sign = "";
        try {
            sign = RequestSigner.computeSignature(params, signer.secret);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String urlParam = "ts=" + String.valueOf(ts) + "&nonce=" + nonce + "&sig=" + sign;

        String separator;
        if (url.contains("?")) {
            separator = "&";
        } else {
            separator = "?";
        }
        String signedUrl = url + separator + urlParam;
        millis = SystemClock.elapsedRealtime() - millis;
        // Only reports, with the elapsed milliseconds, when run on the main thread; the signed URL
        // is still returned.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            new IllegalStateException(
                    "SignRequestUrl should not be called on main thread. " + millis + "ms")
                    .printStackTrace();
        }
        return signedUrl;
    }
}
