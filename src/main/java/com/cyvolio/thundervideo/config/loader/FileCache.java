/*
 * Static helpers that map config names to files under the app cache's config directory and read
 * them as text. readCacheFile reads one whole cache file. readTextOrAsset accepts a name or an
 * absolute path and falls back to an APK asset when the file is missing or cannot be opened. Both
 * return null instead of throwing when nothing can be read. CacheLoader writes its network
 * responses to the paths getCachePath produces.
 */
package com.cyvolio.thundervideo.config.loader;

import android.text.TextUtils;

import com.cyvolio.thunder.common.util.FileUtils;
import com.cyvolio.thundervideo.app.ThunderApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 文件缓存类
 */
public final class FileCache {

    /**
     * 获取路径
     */
    public static String getCachePath(final String fileName) {
        // For example, "a.json" becomes <cacheDir>/config/a.json, and a name like "x/a.json"
        // resolves into a subdirectory of config.
        return new File(ThunderApplication.getAppContext().getCacheDir().getAbsolutePath() + File.separator + "config")
                .getAbsolutePath() + File.separator + fileName;
    }

    /**
     * 读取缓存文件
     */
    public static String readCacheFile(final String fileName) {
        String readTxt = null;
        // A null or empty name returns null without touching the disk.
        if (!TextUtils.isEmpty(fileName)) {
            File file = new File(getCachePath(fileName));
            // The file is opened only when this check passes; otherwise null is returned.
            if (FileUtils.isRegularFile(file)) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                    // The buffer is sized from available() and filled by one read call, then
                    // decoded with the default charset.
                    int len = fis.available();
                    byte[] buffer = new byte[len];
                    fis.read(buffer);
                    readTxt = new String(buffer);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Null when the name is empty, the file fails the check, or an IO error occurs.
        return readTxt;
    }

    /**
     * 读取文本和资源
     */
    public static String readTextOrAsset(final String fileName, final String assetsName) {
        InputStream inputStream = null;
        try {
            String filePath = fileName;
            if (!filePath.startsWith("file://") && !filePath.startsWith("/")) {
                filePath = getCachePath(filePath);
            }
            File file = new File(filePath);
            // A missing file leaves the stream null, so the asset fallback below runs.
            inputStream = file.exists() ? new FileInputStream(file) : null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Because this runs in finally, it also covers exceptions thrown above; a null
            // fileName fails at startsWith and still reaches the asset lookup.
            if (inputStream == null && !TextUtils.isEmpty(assetsName)) {
                try {
                    inputStream = ThunderApplication.getAppContext().getAssets().open(assetsName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (inputStream != null) {
            StringBuilder builder = new StringBuilder();
            InputStreamReader inputStreamReader = null;
            try {
                inputStreamReader = new InputStreamReader(inputStream);
                // Reads in 1024-character chunks until read returns -1, decoding with the default
                // charset.
                char[] buffer = new char[1024];
                int len;
                while ((len = inputStreamReader.read(buffer, 0, 1024)) > 0) {
                    builder.append(buffer, 0, len);
                }
                // The finally block still closes the reader and the stream before this value is
                // returned.
                return builder.toString();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inputStreamReader != null) {
                    try {
                        inputStreamReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached when neither a file nor an asset could be opened, or when reading failed.
        return null;
    }
}
