/*
 * Forwards scan progress from the scan stages to one optional listener, tagging each batch with
 * whether the whole scan or its quick part has ended.
 */
package com.cyvolio.thundervideo.main.scan;

import com.cyvolio.thunder.common.collection.ListUtils;

import java.util.List;

/**
 * Holds the listener and shared entry pool for one scan run. FullScanTask clears scanning at
 * the end.
 */
public final class VideoScanner {
    EntryPool entryPool;

    VideoScanner(ScanListener listener, EntryPool entryPool) {
        super();
        this.listener = listener;
        this.entryPool = entryPool;
    }

    public boolean scanning = false;

    public interface ScanListener {
        void onScanResult(boolean isFinished, boolean isQuickScanFinished, List<MediaFileInfo> list);
    }

    private ScanListener listener;


    /**
     * isFinished true arrives once at the end with a null list; with a null listener every call
     * does nothing.
     */
    final void notifyListener(boolean isFinished, boolean isQuickScanFinished, List<MediaFileInfo> fileInfos) {
        StringBuilder log = new StringBuilder("onDataFound--finished=");
        log.append(isFinished);
        log.append("|size=");
        log.append(ListUtils.size(fileInfos));
        log.append("|isQuickScanFinished=");
        log.append(isQuickScanFinished);
        if (listener != null) {
            listener.onScanResult(isFinished, isQuickScanFinished, fileInfos);
        }
    }
}
