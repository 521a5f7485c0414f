/*
 * Turns a snapshot model string into a SnapshotFetcher, reading the file path and the frame time
 * out of the string; one shared instance is created lazily.
 */
package com.cyvolio.thumbnail;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.InputStream;

/**
 * 处理自定义 snapshot:// 协议的 loader，通过 APlayer 截取本地视频帧
 */
public class SnapshotLoader implements StreamModelLoader<String> {

    private static SnapshotLoader instance = null;

    private SnapshotLoader() {
    }

    public static SnapshotLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (SnapshotLoader.class) {
                if (instance == null) {
                    context.getApplicationContext();
                    instance = new SnapshotLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public final DataFetcher<InputStream> getResourceFetcher(String model, int width, int height) {
        return createFetcher(model, width, height);
    }

    private static DataFetcher<InputStream> createFetcher(String model, int width, int height) {
        // A model without the snapshot prefix is used as the path itself, with a fixed frame time
        // of 120000 ms.
        String path = model;
        long duration = 120000L;


        if (model.startsWith("snapshot://snapshot/")) {
            try {
                Uri uri = Uri.parse(model);
                path = uri.getQueryParameter("path");
                String durationParam = uri.getQueryParameter("duration");
                // A missing or non-numeric duration throws here, which leaves the 120000 ms
                // default but keeps the path already read; a total of zero or less also keeps the
                // default.
                long total = Long.parseLong(durationParam);
                if (total > 0) {
                    // Frame time is a tenth of the duration but at least 2000 ms: a total of 60000
                    // gives 6000, and a total of 10000 gives 1000, which is raised to 2000.
                    duration = Math.max(2 * 1000, (long) (total * 0.1));
                }
            } catch (Exception e) {
                // 解析失败时使用默认截图时间
            }
        }

        return new SnapshotFetcher(path, duration, width, height);
    }

}
