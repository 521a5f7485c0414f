/*
 * Runs a group of scan tasks one after another on the calling thread, then marks itself finished.
 * Sources must be added with addSource before execute.
 */
package com.cyvolio.thundervideo.main.scan;

import java.util.ArrayList;
import java.util.List;

final class CompositeScanner extends ScanTask<CompositeScanner> {

    private ArrayList<ScanTask<?>> sources = new ArrayList<>(1);

    CompositeScanner(EntryPool pool) {
        super(pool);
    }

    final CompositeScanner addSource(ScanTask<?> task) {
        sources.add(task);
        // Overwrites any listener the source already had, so each batch it publishes is
        // re-published through this composite's results and listener.
        task.listener = new ScanTask.ResultListener() {
            @Override
            public final void onResults(List<MediaFileInfo> list) {
                CompositeScanner.this.publish(list);
            }
        };
        return this;
    }

    @Override
    public final void execute() {
        running = true;
        done = false;
        if (!sources.isEmpty()) {
            for (ScanTask<?> task : sources) {
                if (!task.isRunning()){
                    task.execute();
                }
            }
        }
        finish();
    }

}
