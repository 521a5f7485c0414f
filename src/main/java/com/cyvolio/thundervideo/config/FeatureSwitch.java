/*
 * On or off config parsed from a JSON object; fromJson returns null for null or empty JSON, or
 * when "open" is missing or cannot be read as a boolean.
 */
package com.cyvolio.thundervideo.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个 JSONObject 对应一个本配置类。
 */
public class FeatureSwitch extends BaseConfig {
    /**
     * 是否开启
     */
    public boolean open;

    public static FeatureSwitch fromJson(JSONObject json) {
        FeatureSwitch featureSwitch = null;
        if (json != null && json.length() != 0) {
            try {
                featureSwitch = new FeatureSwitch();
                featureSwitch.open = json.getBoolean("open");
            } catch (JSONException e) {
                e.printStackTrace();
                featureSwitch = null;
            }
        }
        return featureSwitch;
    }
}
