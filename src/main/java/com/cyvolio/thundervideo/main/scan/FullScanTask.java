/*
 * Runs one complete video scan on the calling thread as a fixed sequence of stages, each a
 * blocking ScanTask whose batches are forwarded to the VideoScanner's listener. The order is
 * encrypted private files, then a composite of DCIM and the top level of common storage folders,
 * then registered source paths, then the media store, then the registry's root path. Only the
 * media-store stage passes isQuickScanFinished as true, and a final call with isFinished true and
 * a null list closes the run before scanning is cleared. No stage here drops files an earlier
 * stage already reported.
 */
package com.cyvolio.thundervideo.main.scan;

import android.os.Environment;

import com.cyvolio.thunder.common.collection.ListUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;

public final class FullScanTask implements Runnable {
    final VideoScanner scanner;

    public FullScanTask(VideoScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public final void run() {
        StringBuilder log = new StringBuilder("scanVideoFile start thread=");
        log.append(Thread.currentThread());

        // All stages draw entries from the scanner's shared pool rather than allocating their own.
        EncryptedFileScanner encryptScanner = new EncryptedFileScanner(scanner.entryPool);
        encryptScanner.listener = new ScanTask.ResultListener() {
            @Override
            public final void onResults(List<MediaFileInfo> list) {
                scanner.notifyListener(false, false, list);
            }
        };
        encryptScanner.execute();

        CompositeScanner sources = new CompositeScanner(scanner.entryPool);
        sources.listener = new ScanTask.ResultListener() {
            @Override
            public final void onResults(List<MediaFileInfo> list) {
                StringBuilder log = new StringBuilder("ScanBatchTask onDataFound thread=");
                log.append(Thread.currentThread());
                scanner.notifyListener(false, false, list);
            }
        };

        FileTreeScanner mainScanner = new FileTreeScanner(scanner.entryPool);
        // Non-recursive, so only files directly inside the storage root, Movies and Downloads are
        // picked up.
        mainScanner.recursive = false;
        mainScanner.addRoot(Environment.getExternalStorageDirectory().getAbsolutePath());
        File moviesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        // Missing public folders are simply not added as roots.
        if (moviesDir.exists()) {
            mainScanner.addRoot(moviesDir.getAbsolutePath());
        }
        File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (downloadsDir.exists()) {
            mainScanner.addRoot(downloadsDir.getAbsolutePath());
        }
        File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (dcimDir.exists()) {
            // DCIM gets its own recursive walker limited to depth 2, so files up to two directory
            // levels below it are found.
            FileTreeScanner dcimScanner = new FileTreeScanner(scanner.entryPool);
            dcimScanner.recursive = true;
            dcimScanner.maxDepth = 2;
            // Added before the main walker, so DCIM results are published first.
            sources.addSource(dcimScanner.addRoot(dcimDir.getAbsolutePath()));
        }

        sources.addSource(mainScanner);
        sources.execute();

        FileTreeScanner pathScanner = new FileTreeScanner(scanner.entryPool);
        pathScanner.recursive = true;
        pathScanner.addRoots(SourceRegistry.getInstance().getAllPaths());
        // Directories listed in extraPaths are excluded from this recursive walk and from the root
        // walk below.
        pathScanner.setExcludedDirs(SourceRegistry.getInstance().extraPaths);
        pathScanner.listener = new ScanTask.ResultListener() {
            @Override
            public final void onResults(List<MediaFileInfo> list) {
                StringBuilder log = new StringBuilder("ScanPathTask1 onDataFound size=");
                log.append(ListUtils.size(list));
                scanner.notifyListener(false, false, list);
            }
        };

        pathScanner.execute();

        MediaStoreScanner mediaStoreScanner = new MediaStoreScanner(scanner.entryPool);
        mediaStoreScanner.listener = new ScanTask.ResultListener() {
            @Override
            public final void onResults(List<MediaFileInfo> list) {
                StringBuilder log = new StringBuilder("ScanContentTask onDataFound size=");
                log.append(ListUtils.size(list));
                // This is the only stage callback that passes true for isQuickScanFinished.
                scanner.notifyListener(false, true, list);
            }
        };
        mediaStoreScanner.execute();

        FileTreeScanner rootScanner = new FileTreeScanner(scanner.entryPool);
        rootScanner.recursive = true;
        rootScanner.addRoots(Collections.singletonList(SourceRegistry.getInstance().rootPath));
        rootScanner.setExcludedDirs(SourceRegistry.getInstance().extraPaths);
        rootScanner.listener = new ScanTask.ResultListener() {
            @Override
            public final void onResults(List<MediaFileInfo> list) {
                StringBuilder log = new StringBuilder("ScanPathTask2 onDataFound size=");
                log.append(ListUtils.size(list));
                scanner.notifyListener(false, false, list);
            }
        };
        rootScanner.execute();

        // Drops the directory nodes pooled by the walkers once no walk remains.
        FileTreeScanner.clearPool();

        scanner.notifyListener(true, false, null);
        scanner.scanning = false;
        log = new StringBuilder("scanVideoFile end thread=");
        log.append(Thread.currentThread());
    }
}
