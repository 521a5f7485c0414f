package com.cyvolio.thumbnail;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.cyvolio.thunder.common.task.TaskExecutor;
import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.thunder.common.util.EncodeUtil;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ThumbnailLoader {

    /**
     * The record each view was last asked to show, so a delayed load of an earlier record is dropped.
     */
    private static final Map<ImageView, VideoRecord> latestRecords = new WeakHashMap<>();

    public static void loadThumbnail(final VideoRecord videoRecord,
                                     final ImageView imageView,
                                     final @DrawableRes int placeHolder) {
        // Stored before the empty check, so a null or empty record also stops any pending delayed
        // load for this view.
        latestRecords.put(imageView, videoRecord);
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
                    // Reference comparison: any newer call for the same view, even with an equal
                    // record object, makes this retry stop.
                    if (latestRecords.get(imageView) != videoRecord) {
                        return;
                    }
                    // The view may still report 0 here; loadSnapshot then asks Glide for the
                    // original size.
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

        // Glide.with rejects a destroyed Activity, so the load is skipped; isDestroyed exists only
        // from API 17, so older devices go on without this check.
        if (imageView.getContext() instanceof Activity) {
            Activity activity = (Activity) imageView.getContext();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed()) {
                    return;
                }
            }
        }


        RequestManager requestManager = Glide.with(imageView.getContext());
        SnapshotLoader snapshotLoader = SnapshotLoader.getInstance(imageView.getContext());
        RequestManager.ImageModelRequest<String> modelRequest = requestManager.using(snapshotLoader);

        DrawableTypeRequest<String> builder = modelRequest.load(uri);
        // ALL keeps both the fetched JPEG and the cropped result on disk, keyed together with the
        // signature below.
        BitmapRequestBuilder<String, Bitmap> bitmapRequest = builder.asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL);
        // 以时长作为缓存签名
        bitmapRequest.signature(new StringSignature(String.valueOf(duration)));
        if (width == 0 || height == 0) {
            // Integer.MIN_VALUE is Glide's marker for the original size, used when the view still
            // has no measured size.
            width = Integer.MIN_VALUE;
            height = Integer.MIN_VALUE;
        }

        bitmapRequest
                .placeholder(placeHolder)
                .error(placeHolder)
                .dontAnimate()
                .override(width, height)
                .transform(new CropTransformation(imageView.getContext()))
                .approximate()
                .into(imageView);
    }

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
