/*
 * Serves the general-purpose requests a web page sends through the bridge: opening a URL in-app or
 * in the system, showing toasts, launching or probing installed apps, reporting where the page
 * came from, closing the hosting activity, and sharing a link to one of four packages.
 * WebViewBridge passes each JsRequest to handleMessage, which switches on the method name and
 * reads its JSON params. For some methods it answers through callback, using the request's
 * callbackId. It returns false only for unknown methods, so the bridge can try its next handler; a
 * params error is answered here and still counts as handled.
 */
package com.cyvolio.thundervideo.web.custom.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cyvolio.share.AppUtils;
import com.cyvolio.share.ShareIntents;
import com.cyvolio.thunder.common.util.AppInstallChecker;
import com.cyvolio.thunder.commonui.widget.Toaster;
import com.cyvolio.thundervideo.web.WebLauncher;
import com.cyvolio.thundervideo.web.bridge.core.JsHandler;
import com.cyvolio.thundervideo.web.bridge.core.JsRequest;
import com.cyvolio.thundervideo.web.bridge.core.JsResponse;
import com.cyvolio.thundervideo.web.bridge.core.JsValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Package-private; WebViewBridge creates one per bridge and offers requests to it before its other
 * handlers.
 */
final class CommonActionHandler extends JsHandler<WebViewBridge> {
    public CommonActionHandler(WebViewBridge host) {
        super(host);
    }

    /**
     * Required keys are read with getString, getInt or getJSONArray, so a missing one throws
     * JSONException and ends in the params error reply at the bottom. Optional keys use the opt
     * defaults, an empty string or 0.
     */
    @Override public final boolean handleMessage(@NonNull JsRequest message) {
        boolean res = true;
        try {
            String method = message.method;
            JSONObject params = message.params;
            final String callbackId = message.callbackId;

            switch (method) {
                case "xlOpenUrl":
                    if (params != null) {
                        // 跳转方式（NONE、内部WebView：XLWeb层打开，System)、2：系统默认打开
                        // { title, url, openType: 1, from }
                        String title = params.optString("title");
                        String url = params.getString("url");
                        int openType = params.getInt("openType");
                        String from = params.optString("from");

                        // openType 0 and any value other than 1 or 2 do nothing. No branch sends a
                        // success callback, so the page only hears back when the system open
                        // fails.
                        switch (openType) {
                            case 0:
                                break;
                            case 1: // Thunder 层打开
                                WebLauncher.launch(getContext(), url, title, from);
                                break;
                            case 2: // System 打开
                                try {
                                    Context context = getContext();
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    Uri content_url = Uri.parse(url);
                                    intent.setData(content_url);
                                    context.startActivity(intent);
                                } catch (Exception e) {
                                    // A missing handler app is reported with a fixed reason, and
                                    // any other failure with the exception message; the break
                                    // leaves the catch so only one error reply is sent.
                                    if (e instanceof ActivityNotFoundException) {
                                        sendErrorResult(callbackId, "ActivityNotFoundException");
                                        break;
                                    }
                                    sendErrorResult(callbackId, e.getMessage());
                                }
                                break;
                        }
                    }
                    break;
                case "xlShowToast":
                    if (params != null) {
                        String tip = params.getString("message");
                        // type defaults to 0 when absent, which selects the platform Toast; only 1
                        // uses Toaster.
                        int type = params.optInt("type");

                        if (!TextUtils.isEmpty(tip)) {
                            switch (type) {
                                case 1:
                                    Toaster.show(getContext(), tip);
                                    break;
                                default:
                                    Toast.makeText(getContext(), tip, Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        }
                    }
                    break;
                case "xlOpenApp":
                    if (params != null) {
                        // Only openType 0, the default, is handled. If the package has no launch
                        // intent, for example because it is not installed, nothing happens and no
                        // reply is sent.
                        int openType = params.optInt("openType");
                        // android pkgName
                        String pkg = params.optString("pkgName");
                        if (!TextUtils.isEmpty(pkg)) {
                            switch (openType) {
                                case 0:
                                    PackageManager packageManager = getContext().getPackageManager();
                                    Intent intent = packageManager.getLaunchIntentForPackage(pkg);
                                    if (intent != null) {
                                        getContext().startActivity(intent);
                                    }
                                    break;
                            }
                        }
                    }
                    break;
                case "xlGetPageFrom":
                    // Always replies, with an empty string when the bridge has been destroyed
                    // (onDestroy nulls host) or its view is not a CustomWebView.
                    String from = "";

                    if (host != null) {
                        View view = host.viewHost.getView();
                        if (view instanceof CustomWebView) {
                            from = ((CustomWebView) view).getFrom();
                        }
                    }
                    callback(callbackId, "from", from);
                    break;
                case "xlFinishSelfActivity":
                    if (getContext() != null && getContext() instanceof Activity) {
                        ((Activity) getContext()).finish();
                    }
                    break;
                case "xlCheckAppInstalled":
                    // { "pkgNameList": [] }
                    if (params != null) {
                        // An empty list sends no callback at all; otherwise the result of
                        // AppInstallChecker.check for the collected names goes back as it is.
                        ArrayList<String> pkgNameList = new ArrayList<>();

                        JSONArray pkgNameArray = params.getJSONArray("pkgNameList");
                        for (int i = 0; i < pkgNameArray.length(); i++) {
                            pkgNameList.add(pkgNameArray.getString(i));
                        }
                        if (!pkgNameList.isEmpty()) {
                            callback(callbackId, AppInstallChecker.check(getContext(), pkgNameList));
                        }
                    }
                    break;
                case "xlSocialShare":
                    if (params != null) {
                        String packageName = params.optString("packageName");
                        String shareUrl = params.optString("shareUrl");
                        // Only four package names are recognised; any other name, and every branch
                        // here, returns without a callback. When the first package is not
                        // installed, its web share URL is opened instead, with shareUrl
                        // percent-encoded so that "a b" becomes "a%20b".
                        if ("com.facebook.katana".equals(packageName)) {
                            Context context = getContext();
                            if (AppUtils.isAppInstalled(context, "com.facebook.katana")) {
                                AppUtils.shareToPackage(context, shareUrl, "com.facebook.katana");
                            } else {
                                Uri uri = Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(shareUrl));
                                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                            }
                        } else if ("com.facebook.orca".equals(packageName)) {
                            // The second and fourth packages fall back to a toast when not
                            // installed; the third is handed to ShareIntents without an install
                            // check.
                            Context context = getContext();
                            if (AppUtils.isAppInstalled(context, "com.facebook.orca")) {
                                AppUtils.shareToPackage(context, shareUrl, "com.facebook.orca");
                            } else {
                                Toaster.show(context, "Messenger未安装");
                            }
                        } else if ("com.twitter.android".equals(packageName)) {
                            ShareIntents.shareToTwitter(getContext(), shareUrl);
                        } else if ("com.whatsapp".equals(packageName)) {
                            Context context = getContext();
                            if (AppUtils.isAppInstalled(context, "com.whatsapp")) {
                                AppUtils.shareToPackage(context, shareUrl, "com.whatsapp");
                            } else {
                                Toaster.show(context, "WhatsApp未安装");
                            }
                        }
                    }
                    break;
                default:
                    res = false;
            }
        } catch (JSONException e) {
            // Returning true stops WebViewBridge from offering the request to later handlers and
            // from adding its "not supported" error. The page gets the params error only if it
            // sent a callbackId.
            e.printStackTrace();
            if (!JsValidator.isEmpty(message.callbackId)) {
                sendResponse(JsResponse.error(message.callbackId, "Params error of method " + message.method));
            }
            res = true;
        }
        return res;
    }

    /**
     * Builds the failure payload for the system-open branch, e.g. {openType: 2, errorMsg:
     * "ActivityNotFoundException"}. openType is fixed at 2 because that branch is the only caller.
     */
    private void sendErrorResult(String id, String reason) {
        Map<String, Object> jsonObject = new HashMap<>();
        jsonObject.put("openType", 2);
        jsonObject.put("errorMsg", reason);
        callback(id, jsonObject);
    }
}
