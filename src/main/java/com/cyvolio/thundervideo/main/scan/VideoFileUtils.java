/*
 * Static checks that decide what counts as a video: a known extension compared case-insensitively
 * and a size strictly above 1 MiB, plus path normalization for the tree walker and a cache-path
 * test.
 */
package com.cyvolio.thundervideo.main.scan;

import android.text.TextUtils;

import com.cyvolio.thunder.common.util.FileUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public final class VideoFileUtils {

    private static String[] videoExtensions = new String[]{
            ".avi", ".asf", ".wmv", ".mp4", ".3gp", ".mkv", ".flv",
            ".rmvb", ".rm", ".asx", ".mpg", ".mpeg", ".m4v",
            ".mov", ".f4v", ".xv", ".ts", ".3g2", ".vob", ".tp",
            ".m2v", ".vp6", ".amv", ".m2ts", ".ogv", ".pva",
            ".qt", ".m3u8", ".bik", ".vdat", ".sv"
    };

    private static HashSet<String> videoExtensionSet = new HashSet<>(Arrays.asList(videoExtensions));

    /**
     * 1,048,576 bytes; a file of exactly this size fails isOverMinSize because the comparison is
     * strict.
     */
    private static final int MIN_VIDEO_FILE_SIZE_BYTES = 1024 * 1024;

    public static boolean isVideoFile(String fileName) {
        String ext = FileUtils.fileExtension(fileName);

        // An empty extension is rejected; otherwise it is lowercased before lookup, so upper-case
        // names match too.
        return !TextUtils.isEmpty(ext) && videoExtensionSet.contains(ext.toLowerCase());
    }

    public static boolean isVideoOfMinSize(String name, long size) {
        return isVideoFile(name) && isOverMinSize(size);
    }

    public static boolean isOverMinSize(long size) {
        return size > MIN_VIDEO_FILE_SIZE_BYTES;
    }

    /**
     * For example "sdcard/Movies" with isDir true becomes "/sdcard/Movies/", while a path already
     * slashed at both ends is returned unchanged.
     */
    static String normalizePath(String path, boolean isDir) {
        if (File.separatorChar != '/') {
            path = path.replace(File.separatorChar, '/');
        }
        // Add a leading slash, if necessary
        if (!path.startsWith("/")) {
            path = '/' + path;
        }
        // Add a trailing slash to directories, if necessary
        if (!path.endsWith("/") && isDir) {
            path += '/';
        }
        return path;
    }

    /**
     * True when the path contains any of the marker substrings; the loop stops at the first match.
     */
    public static boolean isCacheEntry(MediaFileInfo entry) {
        boolean found = false;

        for (String p : cacheDirMarkers) {
            found = entry.path.contains(p);
            if (found){
                break;
            }
        }

        return found;
    }


    private static final String[] cacheDirMarkers = {
            "/com.bittorrent.client/cache/UnityAdsCache/", "/com.cmcm.live/cache/UnityAdsCache/",
            "/com.bittorrent.client/files/al/"
    };
}
