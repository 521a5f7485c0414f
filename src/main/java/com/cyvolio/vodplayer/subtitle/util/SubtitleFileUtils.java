package com.cyvolio.vodplayer.subtitle.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.cyvolio.thunder.common.util.FileUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 字幕文件工具: paths of chosen and downloaded subtitle files.
 */
public final class SubtitleFileUtils {

    private static final List<String> SUBTITLE_EXTENSIONS = Arrays.asList("srt", "ass", "ssa", "smi", "sub", "vtt");

    private SubtitleFileUtils() {
    }

    /**
     * True when the name ends in a subtitle extension, e.g. "a.SRT"; false for null or no extension.
     */
    public static boolean isSubtitleFile(String fileName) {
        return SUBTITLE_EXTENSIONS.contains(FileUtils.extensionWithoutDot(fileName).toLowerCase(Locale.ENGLISH));
    }

    /**
     * The folder that downloaded (and copied) subtitles go to: "subtitle" in the app's cache, which the
     * settings page measures and clears.
     */
    public static File getSubtitleDir(Context context) {
        return new File(context.getCacheDir(), "subtitle");
    }

    /**
     * A file path for a chosen uri: the path of a file uri, the media store's path of a content
     * uri, else a copy of the content in the subtitle folder under its display name. Null when
     * none of these works.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String displayName = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                String data = dataIndex >= 0 ? cursor.getString(dataIndex) : null;
                if (!TextUtils.isEmpty(data) && new File(data).canRead()) {
                    return data;
                }
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                displayName = nameIndex >= 0 ? cursor.getString(nameIndex) : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return TextUtils.isEmpty(displayName) ? null : copyToSubtitleDir(context, uri, displayName);
    }

    private static String copyToSubtitleDir(Context context, Uri uri, String displayName) {
        File target = new File(getSubtitleDir(context), new File(displayName).getName());
        try {
            org.apache.commons.io.FileUtils.copyInputStreamToFile(context.getContentResolver().openInputStream(uri), target);
            return target.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
