/*
 * Reports a finished encrypt or decrypt batch: at most one toast for a target-file-exists failure,
 * then the result to every PrivacyFileManager listener.
 */
package com.cyvolio.thundervideo.main.privacy;

import com.n0909.watchnowpro.R;
import com.cyvolio.thunder.commonui.widget.Toaster;
import com.cyvolio.thundervideo.app.ThunderApplication;
import com.cyvolio.thundervideo.main.privacy.encryption.FileEncryptionException;

import java.util.ArrayList;

final class PrivacyResultNotifier implements Runnable {
    final PrivacyFileManager manager;
    final PrivacyFileManager.PrivacyResult result;
    /**
     * Picks which toast text is shown; it is true for encryption batches.
     */
    final boolean encrypting;

    PrivacyResultNotifier(PrivacyFileManager manager, PrivacyFileManager.PrivacyResult result, boolean encrypting) {
        this.manager = manager;
        this.result = result;
        this.encrypting = encrypting;
    }

    @Override
    public final void run() {
        if (result.hasFailures()) {
            for (FileEncryptionException e : result.failures.values()) {
                // 目标文件已存在
                if (e.mErrorCode == 4) {
                    if (encrypting) {
                        Toaster.show(ThunderApplication.getAppContext(),
                                R.string.private_space_encrypt_dest_file_exist_toast);
                    } else {
                        Toaster.show(ThunderApplication.getAppContext(),
                                R.string.private_space_decrypt_dest_file_exist_toast);
                    }
                    // Stops after the first match, so several such failures still give one toast.
                    break;
                }
            }
        }
        // Iterates a copy, so a listener that removes itself from manager.listeners inside
        // onComplete does not disturb the loop.
        for (PrivacyFileManager.PrivacyListener listener : new ArrayList<>(manager.listeners)) {
            listener.onComplete(result);
        }
    }
}
