/*
 * Queries the media store for every external video, ordered by title, and publishes those whose
 * path points to a file larger than the minimum size, in batches of up to 10. Size comes from the
 * store's record, while the modification time comes from the file itself with the store's value as
 * fallback. An exception stops the loop, but entries gathered before it are still published and
 * the task is finished.
 */
package com.cyvolio.thundervideo.main.scan;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.cyvolio.thunder.common.util.FileUtils;
import com.cyvolio.thundervideo.app.ThunderApplication;

import java.io.File;
import java.util.ArrayList;

final class MediaStoreScanner extends ScanTask<MediaStoreScanner> {

    MediaStoreScanner(EntryPool pool) {
        super(pool);
    }

    @Override
    public final void execute() {
        Context context = ThunderApplication.getAppContext();
        results.clear();
        running = true;
        done = false;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        ArrayList<MediaFileInfo> tmpCache = new ArrayList<>();
        try {
            String order = MediaStore.Video.Media.TITLE;
            cursor = contentResolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, order);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Column indexes are looked up on every row; a missing column throws and ends
                    // the scan through the catch below.
                    int pathIdx = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                    String path = cursor.getString(pathIdx);
                    // The size gate uses the file on disk, not the size column read below.
                    if (FileUtils.isFilePath(path) && VideoFileUtils.isOverMinSize(FileUtils.fileSize(new File(path)))) {
                        File file = new File(path);
                        MediaFileInfo video = this.obtainEntry();
                        video.path = path;
                        int nameIdx = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
                        video.digest = cursor.getString(nameIdx);

                        int sizeIdx = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
                        video.size = cursor.getLong(sizeIdx);

                        long lastModified = file.lastModified();
                        // lastModified returns 0 when the file time cannot be read; DATE_MODIFIED
                        // is in seconds, so e.g. 1500 becomes 1,500,000 milliseconds.
                        if (lastModified == 0) {
                            int prevChangeIdx = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED);
                            lastModified = cursor.getLong(prevChangeIdx) * 1000;
                        }
                        video.lastModified = lastModified;
                        if (TextUtils.isEmpty(video.digest)) {
                            video.digest = file.getName();
                        }
                        tmpCache.add(video);
                        if (tmpCache.size() >= 10) {
                            publish(tmpCache);
                            tmpCache.clear();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (tmpCache.size() > 0) {
            publish(tmpCache);
        }
        finish();
    }
}
