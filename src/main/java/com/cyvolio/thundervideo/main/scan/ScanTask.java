/*
 * Base for the scanning tasks: execute fills results through publish and ends with finish, which
 * clears running and sets done, while the listener receives each batch.
 */
package com.cyvolio.thundervideo.main.scan;

import java.util.ArrayList;
import java.util.List;

abstract class ScanTask<T> {
    List<MediaFileInfo> results = new ArrayList<>();
    ResultListener listener;
    boolean running;
    boolean done;

    private EntryPool mEntryPool;

    public ScanTask(EntryPool pool){
        super();
        mEntryPool = pool;
    }

    public boolean isRunning() {
        return running;
    }

    public abstract void execute();

    public void publish(List<MediaFileInfo> list) {
        results.addAll(list);
        if (listener != null) {
            // The copy lets callers clear and reuse their batch list right after publishing.
            listener.onResults(new ArrayList<>(list));
        }
    }

    public MediaFileInfo obtainEntry() {
        return mEntryPool.obtain();
    }

    public void finish() {
        running = false;
        done = true;
    }

    public interface ResultListener {
        void onResults(List<MediaFileInfo> list);
    }
}
