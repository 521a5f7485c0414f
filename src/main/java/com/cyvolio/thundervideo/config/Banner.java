/*
 * Banner config parsed from JSON. fromJson returns null for null or empty JSON or when url or img
 * is missing, and isExpired checks the banner against its validity window.
 */
package com.cyvolio.thundervideo.config;

import org.json.JSONException;
import org.json.JSONObject;

public class Banner extends BaseConfig {
    public String url;
    public String img;
    /**
     * 图片展示时长（毫秒）
     */
    public int duration = 2000;//默认展示时长
    /**
     * 开始日期（秒）
     */
    private long startDate;
    /**
     * 结束日期（秒）
     */
    private long endDate;


    /**
     * 是否不在生效时间段内
     */
    public final boolean isExpired() {
        // An empty or inverted window counts as expired, including both dates missing and
        // defaulting to 0.
        if (startDate >= endDate) {
            return true;
        }
        long now = System.currentTimeMillis();
        // The dates are seconds and now is milliseconds, hence the multiply; both boundaries count
        // as expired.
        return now <= startDate * 1000L || now >= endDate * 1000L;
    }

    public static Banner fromJson(JSONObject json) {
        Banner banner = null;
        if (json != null && json.length() != 0) {
            banner = new Banner();
            try {
                banner.url = json.getString("url");
                banner.img = json.getString("img");
                banner.startDate = json.optLong("start_date");
                banner.endDate = json.optLong("end_date");
                // The JSON gives seconds, with a default of 2; for example, last 5 becomes 5000
                // ms.
                int last = json.optInt("last", 2);
                banner.duration = last * 1000;
            } catch (JSONException e) {
                banner =null;
            }
        }
        return banner;
    }
}
