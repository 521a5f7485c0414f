/*
 * Connects a FileMonitor and a VideoScanner to one MediaFileCallback. The constructor registers
 * the storage root, the Movies, Download and DCIM public directories and DCIM/Camera with the
 * monitor. Monitor batches of paths are filtered to video files, turned into pooled MediaFileInfo
 * records and passed to the callback on the monitor's thread, while scan results are forwarded
 * unchanged.
 */
package com.cyvolio.thundervideo.main.scan;

import android.os.Environment;

import com.cyvolio.thunder.common.collection.ListUtils;
import com.cyvolio.thunder.common.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class MediaFileManager {
    /**
     * Public so callers can start it; the constructor only registers directories, so no events
     * arrive before monitor.start().
     */
    public FileMonitor monitor;
    public VideoScanner scanner;
    MediaFileCallback callback;

    /**
     * Forwards scan results as they are, and skips them when the callback is null.
     */
    private VideoScanner.ScanListener scanListener = new VideoScanner.ScanListener() {
        @Override
        public final void onScanResult(boolean isFinished, boolean isQuickScanFinished, List<MediaFileInfo> list) {
            if(callback != null) {
                callback.onScanResult(isFinished, isQuickScanFinished, list);
            }
        }
    };

    private FileMonitor.MonitorListener fileListener = new FileMonitor.MonitorListener() {
        @Override
        public final void onFilesRemoved(Collection<String> files) {
            // Empty batches are dropped; a non-empty batch always reaches the callback, even when
            // no path passes the filter and the list is empty.
            if(!ListUtils.isEmpty(files)) {
                StringBuilder builder = new StringBuilder("onFileRemoved--files=");
                builder.append(files);
                if(callback != null) {
                    List<MediaFileInfo> validFiles = new ArrayList<>();
                    for (String path : files) {
                        File absFile = new File(path);
                        // The FileUtils.fileName result is what the video check tests and what the
                        // record stores as digest.
                        String digest = FileUtils.fileName(absFile);
                        long size = FileUtils.fileSize(absFile);
                        // A deleted file has no size left, so only the name is checked.
                        if(VideoFileUtils.isVideoFile(digest)) {
                            // Records come from the same pool singleton that the scanner receives.
                            MediaFileInfo fileInfo = EntryPool.getInstance().obtain();
                            fileInfo.path = path;
                            fileInfo.digest = digest;
                            // For a deleted file, File.lastModified returns 0.
                            fileInfo.lastModified = absFile.lastModified();
                            fileInfo.size = size;
                            validFiles.add(fileInfo);
                        }
                    }
                    callback.onFilesRemoved(validFiles);
                }
            }
        }

        @Override
        public final void onFilesAdded(Collection<String> files) {
            if(!ListUtils.isEmpty(files)) {
                StringBuilder builder = new StringBuilder("onFileAdded--files=");
                builder.append(files);
                if(callback != null) {
                    List<MediaFileInfo> validFiles = new ArrayList<>();
                    for (String path : files) {
                        File absFile = new File(path);
                        String digest = FileUtils.fileName(absFile);
                        long size = FileUtils.fileSize(absFile);
                        // Additions must also pass a size check, unlike removals.
                        if(VideoFileUtils.isVideoOfMinSize(digest, size)) {
                            MediaFileInfo fileInfo = EntryPool.getInstance().obtain();
                            fileInfo.path = path;
                            fileInfo.digest = digest;
                            fileInfo.lastModified = absFile.lastModified();
                            fileInfo.size = size;
                            validFiles.add(fileInfo);
                        }
                    }
                    callback.onFilesAdded(validFiles);
                }
            }
        }
    };

    public MediaFileManager(MediaFileCallback mediaFileCallback) {
        this.callback = mediaFileCallback;
        // The monitor gets the inner listener above, so its batches reach this manager's callback.
        monitor = new FileMonitor(fileListener);
        File dir = Environment.getExternalStorageDirectory();
        // The storage root is added without an existence check; the public directories are added
        // only when they exist.
        monitor.addDirectory(dir.getAbsolutePath());
        File publicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        if(publicDir.exists()) {
            monitor.addDirectory(publicDir.getAbsolutePath());
        }
        publicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if(publicDir.exists()) {
            monitor.addDirectory(publicDir.getAbsolutePath());
        }
        publicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (publicDir.exists()) {
            monitor.addDirectory(publicDir.getAbsolutePath());
            // Camera is added whenever DCIM exists, without checking the subdirectory itself.
            monitor.addDirectory(new File(publicDir, "Camera").getAbsolutePath());
        }
        scanner = new VideoScanner(scanListener, EntryPool.getInstance());
    }

    public interface MediaFileCallback {
        void onScanResult(boolean isFinished, boolean isQuickScanFinished, List<MediaFileInfo> list);
        void onFilesAdded(List<MediaFileInfo> list);
        void onFilesRemoved(List<MediaFileInfo> list);
    }
}
