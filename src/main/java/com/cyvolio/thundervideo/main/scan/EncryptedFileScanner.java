/*
 * Lists the files in the private directory that the encryptor reports as encrypted and publishes
 * them as one batch of pre-selected entries, then marks the task finished. Unlike the tree walker,
 * it applies no extension or size filter.
 */
package com.cyvolio.thundervideo.main.scan;

import com.cyvolio.thunder.common.util.FileUtils;
import com.cyvolio.thundervideo.util.Paths;
import com.cyvolio.thundervideo.main.privacy.encryption.DefaultFileEncryptor;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

public final class EncryptedFileScanner extends ScanTask<EncryptedFileScanner> {

    public EncryptedFileScanner(EntryPool pool) {
        super(pool);
    }

    @Override
    public final void execute() {
        results.clear();
        running = true;
        done = false;
        final DefaultFileEncryptor encryptor = new DefaultFileEncryptor();
        File dirPrivate = new File(Paths.PRIVATE_DIR);
        // listFiles returns null when the directory is missing or cannot be read, and the null
        // check below turns that into an empty batch.
        File[] privateFiles = dirPrivate.listFiles(new FileFilter() {
            @Override
            public final boolean accept(File file) {
                return file.isFile() && encryptor.isEncrypted(file.getAbsolutePath());
            }
        });

        ArrayList<MediaFileInfo> list = new ArrayList<>();
        if (privateFiles != null) {
            for (File encryptFile : privateFiles) {
                String encryptName = encryptFile.getName();
                // The digest is the name with only its last extension removed, e.g. "abc.mp4.enc"
                // becomes "abc.mp4".
                String noExtEncryptName = encryptName.substring(0, encryptName.lastIndexOf('.'));
                MediaFileInfo entry = super.obtainEntry();
                entry.path = encryptFile.getPath();
                entry.digest = noExtEncryptName;
                entry.size = FileUtils.fileSize(encryptFile);
                entry.lastModified = encryptFile.lastModified();
                entry.selected = true;
                list.add(entry);
            }
        }
        // An empty batch is still published, so the listener is called once even when nothing is
        // found.
        super.publish(list);
        super.finish();
    }
}
