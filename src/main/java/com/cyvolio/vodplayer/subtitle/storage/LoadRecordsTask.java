/*
 * Loads the subtitle records stored for one video and reports them to a listener, so the query can
 * run off the calling thread. Each database row is copied into a RecordSubtitle. The file name
 * maps to subFileName, the stored file path to downloadLink, and the video name to subId.
 */
package com.cyvolio.vodplayer.subtitle.storage;

import com.cyvolio.thunder.common.database.model.SubtitleRecordInfo;
import com.cyvolio.vodplayer.subtitle.storage.SubtitleRecordManager.OnRecordsLoadedListener;
import com.cyvolio.vodplayer.subtitle.record.RecordSubtitle;

import java.util.ArrayList;
import java.util.List;

public final class LoadRecordsTask implements Runnable {

    final SubtitleRecordManager manager;
    final OnRecordsLoadedListener listener;
    final String videoName;

    public LoadRecordsTask(SubtitleRecordManager manager, OnRecordsLoadedListener listener, String videoName) {
        this.manager = manager;
        this.listener = listener;
        this.videoName = videoName;
    }

    @Override
    public final void run() {
        // With no listener, the query is skipped entirely.
        if (listener != null) {
            List<SubtitleRecordInfo> records = SubtitleRecordDatabase.queryVideoName(videoName);
            List<RecordSubtitle> subtitles = new ArrayList<RecordSubtitle>();
            // queryVideoName returns an empty list, not null, for an empty name or a failed query,
            // so the listener then receives an empty list. The callback runs on the thread
            // executing this task, so UI work inside it must be posted to the main thread.
            if (records != null) {
                for (int i = 0; i < records.size(); i++) {
                    RecordSubtitle subtitle = new RecordSubtitle();
                    SubtitleRecordInfo record = records.get(i);
                    subtitle.subFileName = record.getSubFileName();
                    subtitle.downloadLink = record.getSubFilePath();
                    subtitle.subId = record.getVideoName();
                    subtitles.add(subtitle);
                }
                listener.onRecordsLoaded(subtitles);
            }
        }
    }
}
