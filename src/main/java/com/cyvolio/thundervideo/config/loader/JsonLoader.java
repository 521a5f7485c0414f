/*
 * Specializes CacheLoader for JSON responses shaped like {"ret":...,"data":{...}}. A ret of zero
 * yields the data object; any other ret or unparsable text yields null. Empty responses call
 * onConfigLoaded directly on the current thread, while other responses post it to the main thread.
 * Subclasses override onConfigLoaded to use the result.
 */
package com.cyvolio.thundervideo.config.loader;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json缓存的基类 解析接口返回的Json数据,Json格式固定；仅取data字段回调
 */
public abstract class JsonLoader extends CacheLoader {

    public JsonLoader(String fileName, String url) {
        super(fileName, url);
    }

    /**
     * 处理响应
     */
    @Override
    protected final boolean handleResponse(boolean isFromCache, String response) {
        boolean handleSuccess = true;
        JSONObject valueJson = null;
        // Empty or null text returns false right after a direct onConfigLoaded call with null,
        // skipping the main-thread post used below.
        if (TextUtils.isEmpty(response)) {
            handleSuccess = false;
            onConfigLoaded(isFromCache, null);
            return handleSuccess;
        } else {
            try {
                valueJson = new JSONObject(response);
                // A missing or non-numeric "ret" throws JSONException and goes to the catch; for
                // example, {"ret":0,"data":{"x":1}} delivers {"x":1}, while {"ret":1} delivers
                // null and returns false.
                int ret = valueJson.getInt("ret");
                if (ret == 0) {
                    handleSuccess = true;
                    // optJSONObject gives null when "data" is absent or is not an object, yet
                    // handleSuccess stays true.
                    valueJson = valueJson.optJSONObject("data");
                } else {
                    handleSuccess = false;
                    valueJson = null;
                }
            } catch (JSONException e) {
                handleSuccess = false;
                valueJson = null;
            }
        }
        deliverResult(isFromCache, valueJson);
        // The flag reflects parsing only; onConfigLoaded runs later on the main thread.
        return handleSuccess;
    }

    /**
     * 发放结果
     */
    private void deliverResult(final boolean isFromCache, final JSONObject valueJson) {
        super.runOnMain(new Runnable() {
            @Override
            public void run() {
                JsonLoader.this.onConfigLoaded(isFromCache, valueJson);
            }
        });
    }

    /**
     * Overridden by subclasses, which call super; valueJson is the data object, or null on any
     * failure.
     */
    public void onConfigLoaded(boolean isFromCache, JSONObject valueJson) {
        new StringBuilder("onConfigLoaded--").append("isFromCache=").append(isFromCache)
                .append("|FileName=").append(super.getFileName())
                .append("|valueJsonIsNull=").append(valueJson == null);
    }
}
