/*
 * Keeps the private-space password as a digest in the file at Paths.PWD_FILE: setPassword digests
 * the raw password bytes and writes the text, getPassword reads that text back as UTF-8, and
 * hasPassword treats any non-empty content as a set password.
 */
package com.cyvolio.thundervideo.main.privacy;

import android.text.TextUtils;

import com.cyvolio.thunder.common.util.DigestUtil;
import com.cyvolio.thunder.common.util.FileUtils;
import com.cyvolio.thundervideo.util.Paths;

/**
 * 该类负责私密空间密码的存取
 */
public final class PasswordStore {

    /**
     * 返回存储的私密空间密码（摘要值）
     * @return 私密空间的密码
     */
    public static String getPassword() {
        return FileUtils.readText(Paths.PWD_FILE, "UTF-8").toString();
    }

    /**
     * 存储私密空间的密码
     * @param pwd 计算摘要前的密码
     */
    public static void setPassword(String pwd) {
        String md5 = DigestUtil.digest(pwd.getBytes());
        FileUtils.writeText(Paths.PWD_FILE, md5);
    }

    /**
     * 判断私密空间密码有没有设置
     * @return 有没有设置私密空间密码
     */
    public static boolean hasPassword() {
        return !TextUtils.isEmpty(getPassword());
    }
}
