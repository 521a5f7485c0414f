/*
 * Sends one feedback form as a JSON request through the shared Volley main queue and reports the
 * outcome to a RequestCallback. Both form fields are URL-encoded in UTF-8 before going into the
 * JSON body. The response's ret and msg fields decide between onSuccess and onError, and transport
 * failures are turned into codes by toErrorCode.
 */
package com.cyvolio.thundervideo.settings.feedback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.n0909.watchnowpro.R;
import com.cyvolio.thunder.common.request.VolleyManager;
import com.cyvolio.thunder.common.request.impl.json.JsonRequest;
import com.cyvolio.thunder.common.util.EncodeUtil;
import com.cyvolio.thundervideo.app.ThunderApplication;
import com.cyvolio.thundervideo.settings.RequestCallback;
import com.cyvolio.thundervideo.settings.VolleyHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能描述: 提交问题反馈
 */
public final class FeedbackRepository extends VolleyHelper {

    public static void submit(FeedbackForm form, final RequestCallback<FeedbackSubmitResult> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", EncodeUtil.urlEncode(form.email, "UTF-8"));
            jsonObject.put("content", EncodeUtil.urlEncode(form.content, "UTF-8"));
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON build failure is reported as -1000 with an empty message, and the method
            // returns without queuing a request.
            callback.onError(RequestCallback.ErrorInfo.of(-1000, ""));
            return;
        }
        String url = "http://api.example/feedback";

        JsonRequest request = new JsonRequest(
                url,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public final void onResponse(JSONObject jsonObject) {
                        final Results.ResultHolder<FeedbackSubmitResult> result = new Results.ResultHolder<>();
                        // A null body maps to -1002; otherwise optInt yields 0 when ret is absent,
                        // so a body without ret counts as success.
                        result.error = jsonObject == null ? RequestCallback.ErrorInfo.of(-1002, "") : RequestCallback.ErrorInfo.of(jsonObject
                                .optInt("ret"), jsonObject
                                .optString("msg"));
                        boolean success = result.error.errorCode == 0;
                        if (success) {
                            // For code 0, FeedbackSubmitResult replaces the server message with
                            // the local success text.
                            callback.onSuccess(FeedbackSubmitResult.create(result.error.errorCode, result.error.errorMsg));
                        } else {
                            callback.onError(RequestCallback.ErrorInfo.of(result.error.errorCode, result.error.errorMsg));
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public final void onErrorResponse(VolleyError error) {
                        int errorCode = FeedbackRepository.toErrorCode(error);
                        String errorMsg = "";
                        // Only -1003 gets a specific message, the network-unavailable text; every
                        // other code leaves it empty, so the caller's result falls back to the
                        // generic failure text.
                        switch (FeedbackRepository.toErrorCode(error)) {
                            case -1003:
                                errorMsg = ThunderApplication.getAppContext().getString(R.string.network_unavailable_tips);
                                break;
                        }
                        callback.onError(RequestCallback.ErrorInfo.of(errorCode, errorMsg));
                    }
                });

        // Applies the superclass's shared request settings before the request is queued.
        configureRequest(request);

        VolleyManager.getMainQueue().add(request);
    }
}
