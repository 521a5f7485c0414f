/*
 * Promotion config parsed from a JSON object with a switch, link, image, date range, expiry and
 * mode. fromJson is all or nothing: null or empty JSON, or any of the seven keys missing or of the
 * wrong type, makes it return null instead of a partly filled object.
 */
package com.cyvolio.thundervideo.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个 JSONObject 对应一个本配置类。
 */
public class Promotion extends BaseConfig {
    /**
     * 是否生效
     */
    public boolean enabled;
    /**
     * 链接
     */
    public String url;
    /**
     * 图片地址
     */
    public String img;
    /**
     * 开始日期
     */
    public long startDate;
    /**
     * 结束日期
     */
    public long endDate;
    /**
     * 过期时间
     */
    public long expireTime;

    /**
     * 模式
     */
    public int mode;


    public static Promotion fromJson(JSONObject json) {
        Promotion promotion = null;
        if (json != null && json.length() != 0) {
            try {
                promotion = new Promotion();
                // The enabled flag is read from the JSON key "on", not "enabled".
                promotion.enabled = json.getBoolean("on");
                promotion.url = json.getString("url");
                promotion.img = json.getString("img");
                promotion.startDate = json.getLong("start_date");
                promotion.endDate = json.getLong("end_date");
                promotion.expireTime = json.getLong("expire");
                promotion.mode = json.getInt("mode");
            } catch (JSONException e) {
                e.printStackTrace();
                promotion = null;
            }
        }
        return promotion;
    }
}
