/*
 * Holds one shared PrivacyFileManager that owns a PrivacyRecordWriter and a list of
 * PrivacyListener callbacks, and defines PrivacyResult, which collects the per-record outcome of
 * an encrypt or decrypt pass. Listeners receive a finished PrivacyResult through onComplete, and
 * addListener skips a listener that is already registered. A result creates its success list and
 * failure map only when the first record is added, so both stay null for an empty pass.
 */
package com.cyvolio.thundervideo.main.privacy;

import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.thundervideo.main.privacy.encryption.FileEncryptionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 该类负责管理私密空间里的视频文件加解密
 */
public class PrivacyFileManager {

    static final String TAG = PrivacyFileManager.class.getSimpleName();
    private static PrivacyFileManager instance;
    public PrivacyRecordWriter recordWriter;
    public List<PrivacyListener> listeners;

    public interface PrivacyListener {
        void onComplete(PrivacyResult result);
    }

    /**
     * One result covers one pass. A record can end up both in successRecords and in failures,
     * because the two add methods never look at each other's collection.
     */
    public static final class PrivacyResult {
        public List<VideoRecord> successRecords;
        /**
         * Keyed by record, so a second failure for the same record replaces the earlier exception.
         */
        HashMap<VideoRecord, FileEncryptionException> failures;

        /**
         * Set only by the constructor and never changed afterwards.
         */
        private boolean encrypting;

        public PrivacyResult(boolean encrypting) {
            this.encrypting = encrypting;
        }

        /**
         * A result whose failure map was never created counts as having no failures.
         */
        public final boolean hasFailures() {
            return (failures != null) && !failures.isEmpty();
        }

        public final void addSuccess(VideoRecord record) {
            if (successRecords == null) {
                successRecords = new ArrayList<>();
            }
            // Duplicates are found with VideoRecord.equals in a linear scan, so adding the same
            // record twice keeps a single entry.
            if (!successRecords.contains(record)) {
                successRecords.add(record);
            }
        }

        public final void addFailure(VideoRecord record, FileEncryptionException e) {
            if (failures == null) {
                failures = new HashMap<>();
            }
            failures.put(record, e);
        }
    }

    private PrivacyFileManager() {
        recordWriter = new PrivacyRecordWriter();
        listeners = new ArrayList<>();
    }

    public static PrivacyFileManager getInstance() {
        // The lazy instance is created on the first call. Null is checked again inside the class
        // lock, so a thread that waited for the lock does not build a second manager.
        if (instance == null) {
            synchronized (PrivacyFileManager.class) {
                if (instance == null) {
                    instance = new PrivacyFileManager();
                }
            }
        }

        return instance;
    }

    public final void addListener(PrivacyListener listener) {
        // Uses the listener's equals, so registering the same listener twice leaves one entry and
        // it is called once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
