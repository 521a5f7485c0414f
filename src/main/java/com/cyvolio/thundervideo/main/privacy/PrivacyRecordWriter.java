/*
 * Holds the file encryptor that EncryptTask and DecryptTask call through, plus the callback type
 * they report batch results to.
 */
package com.cyvolio.thundervideo.main.privacy;

import com.cyvolio.thundervideo.main.privacy.encryption.DefaultFileEncryptor;
import com.cyvolio.thundervideo.main.privacy.encryption.FileEncryptor;

/**
 * 该类负责对视频文件进行加密或解密
 */
public final class PrivacyRecordWriter {

    FileEncryptor encryptor = new DefaultFileEncryptor();

    public interface OperationCallback {
        void onOperationDone(PrivacyFileManager.PrivacyResult result);
    }
}
