/*
 * Moves a file into or out of the private directory, with the ".wnow" name suffix as the only mark
 * of the protected state. encrypt and decrypt both check the source, pick a target name through
 * isEncrypted, refuse an existing target, copy, and delete the source only after the copy
 * succeeds. Failures throw FileEncryptionException with code 1 (no source), 2 or 3 (copy failed)
 * or 4 (target exists).
 */
package com.cyvolio.thundervideo.main.privacy.encryption;

import android.text.TextUtils;

import com.cyvolio.thunder.common.util.FileUtils;
import com.cyvolio.thundervideo.util.Paths;

import java.io.File;
import java.io.IOException;

/**
 * 默认的文件的加解密器：
 * 加密的实现方式是在原文件名上追加后缀名".wnow"
 */
public final class DefaultFileEncryptor implements FileEncryptor {

    @Override
    public String encrypt(String srcPath) throws FileEncryptionException {
        if (!FileUtils.isFilePath(srcPath)) {
            throw new FileEncryptionException("Source File does not exist!", 1);
        }

        String fileName = FileUtils.fileNameFromPath(srcPath);
        String destPath;
        // An already-suffixed name is kept, so a source already in Paths.PRIVATE_DIR targets
        // itself and fails the exists check below with code 4.
        if (isEncrypted(srcPath)) {
            //already has the suffix, keep the name
            destPath = FileUtils.joinPath(Paths.PRIVATE_DIR, fileName);
        } else {
            //not yet encrypted, add suffix
            destPath = FileUtils.joinPath(Paths.PRIVATE_DIR, fileName + ".wnow");
        }

        if (FileUtils.isFilePath(destPath)) {
            throw new FileEncryptionException("Dest File already exist!", 4);
        }

        //防止私密文件被扫描
        File desFile = new File(destPath);
        // The marker goes beside the target; a failed create is only printed and the move
        // continues.
        File noMeidaFile = new File(desFile.getParentFile(), ".nomedia");
        if (!noMeidaFile.exists()) {
            try {
                noMeidaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //复制成功后删除原文件，即移动
        boolean copyFinished = FileUtils.copyFile(srcPath, destPath);
        if (!copyFinished) {
            throw new FileEncryptionException("Encrypt Fail", 2);
        }
        FileUtils.deleteRecursively(srcPath);
        return destPath;
    }

    @Override
    public String decrypt(String srcPath) throws FileEncryptionException {
        if (!FileUtils.isFilePath(srcPath)) {
            throw new FileEncryptionException("Source File does not exist!", 1);
        }

        String destPath;
        if (isEncrypted(srcPath)) {
            //如果文件处于加密状态
            String fileName = FileUtils.fileNameFromPath(srcPath.substring(0, srcPath.lastIndexOf(".wnow")));
            destPath = FileUtils.joinPath(Paths.FILES_DIR, fileName);
        } else {
            //如果文件处于非加密状态
            destPath = srcPath;
        }
        if (FileUtils.isFilePath(destPath)) {
            throw new FileEncryptionException("Dest File already exist!", 4);
        }

        if (!FileUtils.copyFile(srcPath, destPath)) {
            throw new FileEncryptionException("Decrypt Fail", 3);
        }
        FileUtils.deleteRecursively(srcPath);
        return destPath;
    }

    @Override
    public boolean isEncrypted(String filePath) {
        // Null or empty paths count as not encrypted, and the suffix match is case-sensitive.
        return !TextUtils.isEmpty(filePath) && filePath.endsWith(".wnow");
    }

}
