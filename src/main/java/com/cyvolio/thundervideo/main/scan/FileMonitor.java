/*
 * Watches a set of directories through one FileObserver each and batches their file events for a
 * MonitorListener. Observer callbacks record each changed path in a pending added or removed set
 * under the monitor's lock, then post a delayed message to a private HandlerThread. handleMessage
 * copies and clears each set under the lock and delivers the copies outside it. Directories
 * registered before start() are only watched once start() runs; later ones start watching at once.
 */
package com.cyvolio.thundervideo.main.scan;

import android.os.FileObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

public final class FileMonitor implements Handler.Callback {

    private ConcurrentHashMap<String, DirectoryObserver> observers = new ConcurrentHashMap<>();
    private MonitorListener listener;
    private boolean started = false;

    private HandlerThread thread;
    private Handler handler;

    /**
     * Guarded by the monitor's lock; a path sits in at most one of the two sets, because each
     * callback removes it from the other.
     */
    private HashSet<String> pendingAdded = new HashSet<>();
    private HashSet<String> pendingRemoved = new HashSet<>();

    public FileMonitor(MonitorListener listener) {
        this.listener = listener;
        thread = new HandlerThread("MediaFileMonitor");
        thread.start();

        // Messages run on the monitor thread, so listener calls happen there, not on the caller's
        // thread.
        handler = new Handler(thread.getLooper(), this);
    }

    final synchronized void addDirectory(String path) {
        if(!TextUtils.isEmpty(path)) {
            if(!observers.containsKey(path)) {
                DirectoryObserver directoryObserver = new DirectoryObserver(path, observerCallback);
                observers.put(path, directoryObserver);
                if(started) {
                    directoryObserver.startWatching();
                }
            }
        }
    }

    final synchronized void removeDirectory(String path) {
        if(!TextUtils.isEmpty(path)) {
            if(observers.containsKey(path)) {
                // Stopping the observer ends its events; paths it already queued stay pending and
                // are still delivered.
                DirectoryObserver directoryObserver = observers.remove(path);
                directoryObserver.stopWatching();
            }
        }
    }

    public final synchronized void start() {
        started = true;
        Collection<DirectoryObserver> set = observers.values();
        for(DirectoryObserver ob : set) {
            ob.startWatching();
        }
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Both message kinds flush both sets, so the first one due delivers everything pending: an
        // add posts at 500 ms and a delete at 1000 ms, and the later message finds empty sets.
        switch (msg.what) {
            case 1:
            case 2: {
                if(!pendingAdded.isEmpty()) {
                    HashSet<String> allPending;
                    synchronized (this) {
                        // Copying and then clearing under the lock sends paths that callbacks add
                        // meanwhile to the next batch instead of losing them.
                        allPending = new HashSet<>(pendingAdded);
                        pendingAdded.clear();
                    }

                    if(listener != null) {
                        listener.onFilesAdded(allPending);
                    }
                }

                if(!pendingRemoved.isEmpty()) {
                    ArrayList<String> allPending;
                    synchronized (this) {
                        allPending = new ArrayList<>(pendingRemoved);
                        pendingRemoved.clear();
                    }

                    if(listener != null) {
                        listener.onFilesRemoved(allPending);
                    }
                }
                break;
            }
        }

        return true;
    }

    static final class DirectoryObserver extends FileObserver {
        /**
         * Names seen in CREATE whose CLOSE_WRITE has not arrived yet; used only by onEvent.
         */
        private HashSet<String> pendingNames = new HashSet<>();
        private String path;
        private DirectoryCallback callback;

        DirectoryObserver(String path, DirectoryCallback directoryCallback) {
            super(path, FileObserver.CLOSE_WRITE | FileObserver.MOVED_FROM
                    | FileObserver.MOVED_TO | FileObserver.CREATE
                    | FileObserver.DELETE | FileObserver.DELETE_SELF);
            this.path = path;
            this.callback = directoryCallback;
        }

        private String resolvePath(String filename) {
            // Joins with exactly one separator: "/storage/x" and "a.mp4" give "/storage/x/a.mp4",
            // and "/storage/x/" gives the same.
            StringBuilder fullPath = new StringBuilder(path);
            if(!path.endsWith(File.separator + "")) {
                fullPath.append(File.separator);
            }
            fullPath.append(filename);
            return fullPath.toString();
        }

        @Override
        public final void onEvent(int event, @Nullable String path) {
            // The path argument is relative to the watched directory, and events are compared by
            // exact value, so each branch handles one event kind.
            if(event == FileObserver.DELETE || event == FileObserver.MOVED_FROM) {
                if(path != null) {
                    String fullPath = resolvePath(path);
                    callback.onFileRemoved(fullPath);
                }
            } else if (event == FileObserver.CREATE) {
                if(path != null) {
                    File absFile = new File(this.path, path);
                    // A directory has no write to wait for, so it is reported at once.
                    if(absFile.isDirectory()) {
                        callback.onFileAdded(absFile.getAbsolutePath());
                    } else {
                        // Newly created files are reported once writing has finished
                        pendingNames.add(path);
                    }
                }
            } else if (event == FileObserver.MOVED_TO) {
                if(path != null) {
                    File absFile = new File(this.path, path);
                    callback.onFileAdded(absFile.getAbsolutePath());
                }
            } else if (event == FileObserver.DELETE_SELF) {
                // The watched directory itself is gone, so the monitor drops and stops its
                // observer.
                callback.onDirectoryRemoved(this.path);
            } else if (event == FileObserver.CLOSE_WRITE && path != null && pendingNames.contains(path)) {
                pendingNames.remove(path);
                String fullPath = resolvePath(path);
                callback.onFileAdded(fullPath);
            }
        }
    }

    public static interface DirectoryCallback {
        void onFileAdded(String path);

        void onFileRemoved(String path);

        void onDirectoryRemoved(String path);
    }

    interface MonitorListener {
        void onFilesAdded(Collection<String> collection);
        void onFilesRemoved(Collection<String> collection);
    }

    private DirectoryCallback observerCallback = new DirectoryCallback() {
        @Override
        public final void onFileAdded(String path) {
            synchronized (FileMonitor.this) {
                // Removing the path from the other set means the last event wins: a file deleted
                // and then re-created within the delay is delivered as added only.
                pendingAdded.add(path);
                pendingRemoved.remove(path);
            }
            handler.sendEmptyMessageDelayed(1, 500);
        }

        @Override
        public final void onFileRemoved(String path) {
            synchronized (FileMonitor.this) {
                pendingRemoved.add(path);
                pendingAdded.remove(path);
            }
            handler.sendEmptyMessageDelayed(2, 1000);
        }

        @Override
        public final void onDirectoryRemoved(String path) {
             removeDirectory(path);
        }
    };
}
