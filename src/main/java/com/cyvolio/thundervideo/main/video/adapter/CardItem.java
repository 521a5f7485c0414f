/*
 * Wraps one list entry's raw data with a selection flag, giving typed access to it as a
 * VideoRecord and the folder part of that record's URI.
 */
package com.cyvolio.thundervideo.main.video.adapter;

import android.text.TextUtils;

import com.cyvolio.thunder.common.database.model.VideoRecord;

public final class CardItem  {

    public Object data; //原始数据

    public boolean selected;  //是否被选中

    /**
     * Returns data as clazz, or null when data is null or of another type, so callers get null
     * instead of a ClassCastException.
     */
    private <T> T castData(Class<T> clazz) {
        try {
            if (data == null) {
                return null;
            }
            return clazz.cast(data);
        } catch (ClassCastException e) {
            return null;
        }
    }


    public final VideoRecord getVideoRecord() {
        return castData(VideoRecord.class);

    }


    //获取父类目录
    public final String getParentPath() {
        String uri = getVideoRecord().getUri();

        if (TextUtils.isEmpty(uri)) return "";
        // Cuts at the last slash: "/sdcard/Movies/a.mp4" gives "/sdcard/Movies".
        int i = uri.lastIndexOf('/');
        return uri.substring(0, i);
    }

}
