/*
 * Process-wide entry point for subtitle record storage that runs each database call on
 * TaskExecutor. saveRecord looks up the existing rows for the same subtitle file. It inserts the
 * new row only if none of them already belongs to the same video, so each file and video pair is
 * stored once.
 */
package com.cyvolio.vodplayer.subtitle.storage;

import com.cyvolio.thunder.common.task.TaskExecutor;
import com.cyvolio.thunder.common.database.model.SubtitleRecordInfo;
import com.cyvolio.vodplayer.subtitle.record.RecordSubtitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 字幕记录管理
 */
public final class SubtitleRecordManager {

    private SubtitleRecordManager() {
    }

    public final void saveRecord(final SubtitleRecordInfo info) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (info != null) {
                    List<SubtitleRecordInfo> subList = SubtitleRecordDatabase.querySubFileName(info.getSubFileName());
                    if (subList != null) {
                        String currentVideoName = info.getVideoName();
                        List<String> videoNames = new ArrayList<String>();
                        for (SubtitleRecordInfo subInfo : subList) {
                            videoNames.add(subInfo.getVideoName());
                        }
                        // Example: file a.srt is already stored for videos v1 and v2. Saving a.srt
                        // for v2 adds nothing, while saving it for v3 inserts a new row.
                        if (!videoNames.contains(currentVideoName)) {
                            SubtitleRecordDatabase.insertRecordInfo(info);
                        }
                    } else {
                        // A null list means an empty file name or a failed query, so the row goes
                        // straight to insertRecordInfo. That method still rejects an empty file
                        // name.
                        SubtitleRecordDatabase.insertRecordInfo(info);
                    }
                }
            }
        });
    }

    /**
     * Empties the record, checked and offset tables on TaskExecutor (the settings page's clear cache).
     */
    public final void clearAllRecords() {
        TaskExecutor.execute(new ClearAllRecordsTask(this));
    }

    /**
     * 字幕记录加载监听
     */
    public interface OnRecordsLoadedListener {
        /**
         * Receives the converted record list from LoadRecordsTask, on the thread that ran the
         * task.
         */
        void onRecordsLoaded(List<RecordSubtitle> data);
    }

    public static final class SingletonHolder {

        private static SubtitleRecordManager instance = new SubtitleRecordManager();

        public static SubtitleRecordManager getInstance() {
            return instance;
        }
    }
}
