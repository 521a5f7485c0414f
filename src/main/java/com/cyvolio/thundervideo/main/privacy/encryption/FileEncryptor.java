package com.cyvolio.thundervideo.main.privacy.encryption;

/**
 * 文件加密器接口
 */
public interface FileEncryptor {

    /**
     * 加密文件
     * @param filePath  需要加密的文件路径
     * @return  加密后的文件完整路径
     */
    String encrypt(String filePath) throws FileEncryptionException;

    /**
     * 解密文件
     * @param filePath  需要解密的文件路径
     * @return  解密后的文件完整路径
     */
    String decrypt(String filePath) throws FileEncryptionException;

    /**
     * 判断文件是否已加密，用于区分加密文件和未加密文件
     */
    boolean isEncrypted(String filePath);

}
