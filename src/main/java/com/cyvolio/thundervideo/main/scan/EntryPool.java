/*
 * Process-wide pool of reusable MediaFileInfo objects: obtain hands out a pooled entry or a new
 * one, and recycle wipes an entry's fields before returning it to a lock-free queue so later scans
 * can reuse it.
 */
package com.cyvolio.thundervideo.main.scan;

import java.util.concurrent.ConcurrentLinkedQueue;

public class EntryPool {
    private static EntryPool sInstance;
    private ConcurrentLinkedQueue<MediaFileInfo> mPool = new ConcurrentLinkedQueue<>();

    private EntryPool() {
    }

    public static EntryPool getInstance() {
        if (sInstance == null) {
            synchronized (EntryPool.class) {
                if (sInstance == null) {
                    sInstance = new EntryPool();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns false for null without pooling anything; otherwise the result is whatever the
     * queue's offer reports.
     */
    public final boolean recycle(MediaFileInfo mediaFileInfo) {
        if (mediaFileInfo != null) {
            mediaFileInfo.path = null;
            mediaFileInfo.digest = null;
            mediaFileInfo.size = 0;
            mediaFileInfo.lastModified = 0;
            mediaFileInfo.selected = false;
        } else {
            return false;
        }
        return mPool.offer(mediaFileInfo);
    }


    public final MediaFileInfo obtain() {
        MediaFileInfo poll = mPool.poll();
        return poll != null ? poll : new MediaFileInfo();

    }

}
