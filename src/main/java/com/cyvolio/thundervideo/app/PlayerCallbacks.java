/*
 * Supplies the video player with data and flags from the app's video records and privacy state.
 * loadPlayList returns either the sorted encrypted records or the videos in the folder matching
 * the source key. savePlayRecord updates a known record's position and last play time, announces
 * it as the newest playing record when it is not encrypted, and writes it to the database. The
 * remaining callbacks read or set state on the PrivacyState singleton.
 */
package com.cyvolio.thundervideo.app;

import android.app.Activity;

import com.cyvolio.thunder.common.database.DataLoadListener;
import com.cyvolio.thunder.common.database.helper.VideoRecordDBHelper;
import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.thundervideo.main.privacy.PrivacyState;
import com.cyvolio.thundervideo.main.video.folder.VideoFolder;
import com.cyvolio.thundervideo.main.video.manager.VideoRecordManager;
import com.cyvolio.vodplayer.VodPlayerHolder;

import java.util.ArrayList;

public final class PlayerCallbacks implements VodPlayerHolder.Listener {

    @Override
    public final void loadPlayList(boolean currentIsEncrypt, String sourceKey, DataLoadListener<ArrayList<VideoRecord>> listener) {
        VideoRecordManager manager = VideoRecordManager.getInstance();
        new StringBuilder("getPlayList--currentIsEncrypt=").append(currentIsEncrypt).append("|sourceKey=").append(sourceKey);
        ArrayList<VideoRecord> videoList;
        if (currentIsEncrypt) {
            videoList = manager.records.getSortedEncryptedRecords();
        } else {
            videoList = new ArrayList<>();
            // An unknown source key gives no folder and leaves the list empty, but the listener is
            // still called.
            VideoFolder videoFolder = (VideoFolder) manager.records.groupBySource().get(sourceKey);
            if (videoFolder != null) {
                videoList.addAll(videoFolder.videos);
            }
        }
        // The listener is called synchronously on the caller's thread, before this method returns.
        listener.onLoaded(videoList);
    }

    @Override
    public final void savePlayRecord(String url, long playPosition) {
        VideoRecordManager manager = VideoRecordManager.getInstance();
        new StringBuilder("savePlayRecord--playPosition=").append(playPosition).append("|url=").append(url);
        // URLs with no cached record are ignored, so nothing is written to the database for them.
        VideoRecord videoRecord = manager.records.get(url);
        if (videoRecord != null) {
            videoRecord.setUri(url);
            videoRecord.setPlayPosition(playPosition);
            videoRecord.setLastPlayTime(System.currentTimeMillis());
            // Encrypted records are still saved but never become the newest playing record.
            if (!videoRecord.isHasEncrypt()) {
                manager.newestPlayingRecord = videoRecord;
                manager.notifyNewestRecordChange(videoRecord);
            }
            VideoRecordDBHelper.updateVideoRecord(videoRecord);
        }
    }

    @Override
    public final boolean isHasSwitchToBackground() {
        PrivacyState state = PrivacyState.getInstance();
        new StringBuilder("isHasSwitchToBackground--mHasSwitchToBackground=").append(state.hasSwitchToBackground);
        return state.hasSwitchToBackground;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        PrivacyState.getInstance().onActivityResume(activity);
    }

    @Override
    public final void markSwitchedToBackground() {
        PrivacyState.getInstance().vodPlayerFlag = true;
    }
}
