/*
 * Glide data fetcher that delivers one video frame as JPEG bytes. loadData grabs the frame at the
 * time held in duration, compresses the bitmap at quality 100 into memory and returns a stream
 * over those bytes.
 */
package com.cyvolio.thumbnail;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

final class SnapshotFetcher implements DataFetcher {

    private static ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<>();

    private String url;
    private long duration;
    private int width;
    private int height;
    private boolean cancelled = false;

    SnapshotFetcher(String url, long duration, int width, int height) {
        this.url = url;
        this.duration = duration;
        this.width = width;
        this.height = height;
    }


    @Override
    public final Object loadData(Priority priority) {
        new StringBuilder("loadData = ").append(url).append(" iscancle =").append(this.cancelled).append(" Thread =").append(Thread.currentThread());
        InputStream ret = null;

        // An empty path, or a frame grab that yields nothing, makes loadData return null.
        if (!TextUtils.isEmpty(url)) {
        	Bitmap bitmap = FrameExtractor.cutFrame(url, duration, width);
            if (bitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                // The bitmap is no longer needed once its JPEG bytes are in baos, so it is freed
                // at once.
                bitmap.recycle();
                ret = new ByteArrayInputStream(baos.toByteArray());
            }
        }

        return ret;
    }

    @Override
    public final void cleanup() {
    }

    @Override
    public final String getId() {
        // Only the path is returned; ThumbnailLoader adds the video duration as a request
        // signature, so the same path with different durations gets separate cache entries.
        return url;
    }

    @Override
    public final void cancel() {
        cancelled = true;
    }

}
