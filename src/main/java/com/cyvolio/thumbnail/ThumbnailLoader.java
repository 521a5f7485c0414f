package com.cyvolio.thumbnail;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.a_2;
import com.bumptech.glide.d_2;
import com.bumptech.glide.g_2;
import com.bumptech.glide.j;
import com.bumptech.glide.load.engine.b_2;
import com.cyvolio.thunder.common.task.TaskExecutor;
import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.thunder.common.util.EncodeUtil;

public abstract class ThumbnailLoader {

    /**
     * A null record or an empty URI shows the placeholder immediately.
     */
    public static void loadThumbnail(final VideoRecord videoRecord,
                                     final ImageView imageView,
                                     final @DrawableRes int placeHolder) {
        if (videoRecord == null
                || TextUtils.isEmpty(videoRecord.getUri())) {
            imageView.setImageResource(placeHolder);
            return;
        }
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        if (width == 0 || height == 0) {
            // 尚未完成布局，延迟后再取控件尺寸
            TaskExecutor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The record is read again when the task runs. If the view still has no size,
                    // the zeros go on to loadSnapshot.
                    int w = imageView.getWidth();
                    int h = imageView.getHeight();
                    String uri = buildSnapshotUri(videoRecord.getUri(), videoRecord.getDuration());
                    loadSnapshot(uri, imageView, placeHolder, w, h, videoRecord.getDuration());
                }
            }, 500);
        } else {
            String uri = buildSnapshotUri(videoRecord.getUri(), videoRecord.getDuration());
            loadSnapshot(uri, imageView, placeHolder, width, height, videoRecord.getDuration());
        }
    }


    public static void loadSnapshot(String uri,
                                    ImageView imageView,
                                    final @DrawableRes int placeHolder,
                                    int width,
                                    int height,
                                    long duration) {
        if (TextUtils.isEmpty(uri)) {
            imageView.setImageResource(placeHolder);
            return;
        }

        // isDestroyed exists only from JELLY_BEAN_MR1, so older releases skip this check. A
        // destroyed activity gets no load and no placeholder.
        if (imageView.getContext() instanceof Activity) {
            Activity activity = (Activity) imageView.getContext();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed()) {
                    return;
                }
            }
        }


        j mRequestManager;
        mRequestManager = g_2.b(imageView.getContext());
        SnapshotLoader snapshotLoader = SnapshotLoader.getInstance(imageView.getContext());
        j.b builderLoad = mRequestManager.new b(snapshotLoader);

        Class modelClass = j.a((Object) uri);
        d_2 builder = (d_2) new d_2(modelClass, builderLoad.a, null, mRequestManager.a, mRequestManager.d,
                mRequestManager.c, mRequestManager.b, mRequestManager.e).b(uri);
        a_2 diskCacheStrategy = new com.bumptech.glide.b_2(builder, builder.a, builder.b, builder.c).a(b_2.ALL);
        // 以时长作为缓存签名
        diskCacheStrategy.a(new com.bumptech.glide.h.b(String.valueOf(duration)));
        // Either zero dimension makes both values Integer.MIN_VALUE, never just one.
        if (width == 0 || height == 0) {
            width = Integer.MIN_VALUE;
            height = Integer.MIN_VALUE;
        }

        diskCacheStrategy
                .a(placeHolder)
                .b(placeHolder)
                .b()
                .a(width, height)
                .a(new com.bumptech.glide.load.resource.bitmap.d[]{new CropTransformation(imageView.getContext())})
                .a()
                .a(imageView);
    }

    /**
     * The prefix and the parameter names "path" and "duration" must match what SnapshotLoader
     * checks. An empty url becomes "/", and "a.mp4" becomes "/a.mp4" before encoding.
     */
    public static String buildSnapshotUri(String url, long duration) {

        if (TextUtils.isEmpty(url)) {
            url = "/";
        }

        if (!url.startsWith("/")) {
            url = "/" + url;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("snapshot://snapshot/")
                .append("?path=")
                .append(EncodeUtil.urlEncode(url, "UTF-8"))
                .append("&duration=")
                .append(duration);
        return sb.toString();
    }
}
