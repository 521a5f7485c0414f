/*
 * Checked exception carrying a numeric error code alongside the message; toString prints only the
 * code, so read getMessage for the text.
 */
package com.cyvolio.thundervideo.main.privacy.encryption;

/**
 * 文件加密过程中产生的异常
 */
public class FileEncryptionException extends Exception {

    public int mErrorCode;

    public FileEncryptionException(String errMessage, int errCode) {
        super(errMessage);
        mErrorCode = errCode;
    }

    @Override
    public String toString() {
        return "FileEncryptionException{" +
                "mErrorCode=" + mErrorCode +
                '}';
    }
}
