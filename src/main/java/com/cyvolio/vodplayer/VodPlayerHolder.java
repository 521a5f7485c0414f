package com.cyvolio.vodplayer;

import android.app.Activity;

import com.cyvolio.thunder.common.database.DataLoadListener;
import com.cyvolio.thunder.common.database.model.VideoRecord;

import java.util.ArrayList;

/**
 * Process-wide holder. listener must be assigned before a float-window video finishes, because
 * loadPlayList is called on it directly.
 */
public final class VodPlayerHolder {
    private static VodPlayerHolder instance = new VodPlayerHolder();
    public Listener listener;

    public interface Listener {
        boolean isHasSwitchToBackground();

        void onActivityResumed(Activity activity);

        void loadPlayList(boolean hasEncrypt, String sourceKey, DataLoadListener<ArrayList<VideoRecord>> dataLoadListener);

        void markSwitchedToBackground();

        void savePlayRecord(String uri, long position);
    }

    public static VodPlayerHolder getInstance() {
        return instance;
    }

    private VodPlayerHolder() {
    }
}
