/*
 * Moves records into the private space inside one database transaction. Each row is deleted, its
 * file encrypted, and the row reinserted with the encrypted path, keeping the plain path as the
 * before-path. Successes and failures go into a PrivacyResult built with true, which the callback,
 * if set, receives after the last record.
 */
package com.cyvolio.thundervideo.main.privacy;

import com.cyvolio.thunder.common.database.GreenDaoDatabase;
import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.thundervideo.main.privacy.encryption.FileEncryptionException;
import com.cyvolio.thundervideo.main.video.manager.VideoRecordUtils;

import java.util.List;

/**
 * 对视频文件进行加密
 */
public final class EncryptTask implements Runnable {
    final PrivacyRecordWriter crypter;
    final List<VideoRecord> records;
    final PrivacyRecordWriter.OperationCallback callback;

    public EncryptTask(PrivacyRecordWriter crypter, List<VideoRecord> records, PrivacyRecordWriter.OperationCallback callback) {
        this.crypter = crypter;
        this.records = records;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final PrivacyFileManager.PrivacyResult result = new PrivacyFileManager.PrivacyResult(
                true);
        GreenDaoDatabase.getInstance().getDaoSession().getVideoRecordDao()
                        .getSession().runInTx(new Runnable() {
            @Override
            public final void run() {
                for (VideoRecord record : records) {
                    // 先在数据库中删除
                    GreenDaoDatabase.getInstance().getDaoSession().getVideoRecordDao()
                                    .delete(record);
                    try {
                        // 加密
                        String encryptPath = crypter.encryptor.encrypt(record.getUri());
                        record.setHasEncrypt(true);
                        // Must come before setUri, which would otherwise overwrite the plain path
                        // this line saves.
                        record.setBeforeEncryptPath(record.getUri());
                        record.setUri(encryptPath);
                        record.setEncryptTime(System.currentTimeMillis());
                        VideoRecordUtils.fillDerivedFields(record);
                        record.setSourceTag("");
                        record.setFolderName("WatchNow");
                        GreenDaoDatabase.getInstance().getDaoSession().getVideoRecordDao()
                                        .insertOrReplace(record);
                        result.addSuccess(record);
                    } catch (FileEncryptionException e) {
                        // 失败时恢复数据库中的记录
                        GreenDaoDatabase.getInstance().getDaoSession().getVideoRecordDao()
                                        .insertOrReplace(record);
                        result.addFailure(record, e);
                    }
                }
                // A null callback means the result is discarded.
                if (callback != null) {
                    callback.onOperationDone(result);
                }
            }
        });
    }
}
