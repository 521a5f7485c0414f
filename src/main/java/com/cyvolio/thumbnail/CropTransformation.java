/*
 * Scales and crops a decoded Bitmap to the requested size as one Glide transformation step.
 * transform borrows a bitmap of the target size from Glide's pool and draws the source into it
 * through a scale-and-translate matrix. It returns the borrowed bitmap to the pool when the result
 * does not use it. The scale fills the target in both directions, and the overflow is trimmed
 * evenly from both sides, except that portrait sources trimmed vertically are pinned to the top.
 */
package com.cyvolio.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * 把 Bitmap 缩放裁剪成请求的宽高
 * <p>
 * 改宽高逻辑 ： android:scaleType="centerCrop"
 */
public class CropTransformation extends BitmapTransformation {


    /**
     * Fixed per class, so every instance reports the same id and Glide can share cached output
     * across instances.
     */
    private final String cacheKey;

    public CropTransformation(Context context) {
        super(context);
        cacheKey = "crop_" + CropTransformation.class.getCanonicalName() + "_r1";
    }

    @Override
    protected final Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {

        Bitmap recycled = pool.get(outWidth, outHeight,
                source.getConfig());
        Bitmap result = getAlphaSafeBitmap(source, recycled, outWidth, outHeight);
        // The pooled bitmap goes unused when the source already has the target size and is
        // returned as is; it then goes back to the pool, or is recycled if the pool refuses it.
        if (recycled != null && result != recycled && !pool.put(recycled)) {
            recycled.recycle();
        }

        return result;
    }

    @Override
    public final String getId() {
        return cacheKey;
    }

    private static Bitmap getAlphaSafeBitmap(Bitmap source, Bitmap inBitmap,
                                             int destWidth, int destHeight) {
        if (source == null) {
            return null;
        }
        if (source.getWidth() == destWidth && source.getHeight() == destHeight) {
            return source;
        }
        float scaleX;
        float scaleY;
        float dx = 0;
        float dy = 0;
        Matrix matrix = new Matrix();
        // center-crop
        if (source.getWidth() * destHeight > source.getHeight() * destWidth) {
            scaleX = (float) destHeight / (float) source.getHeight();
            scaleY = scaleX;
            dx = (destWidth - source.getWidth() * scaleX) * 0.5f;
        } else {
            scaleX = (float) destWidth / (float) source.getWidth();
            scaleY = scaleX;
            dy = (destHeight - source.getHeight() * scaleY) * 0.5f;
            // fitStart：竖图顶部对齐
            if (source.getWidth() < source.getHeight()) {
                dy = 0;
            }
        }
        matrix.setScale(scaleX, scaleY);
        // Offsets are snapped to whole pixels before translating, after the scale is applied.
        matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
        final Bitmap result;
        if (inBitmap != null) {
            result = inBitmap;
        } else {
            Bitmap.Config config = source.getConfig() != null ? source
                    .getConfig() : Bitmap.Config.ARGB_8888;
            result = Bitmap.createBitmap(destWidth, destHeight, config);
        }
        TransformationUtils.setAlpha(source, result);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        canvas.drawBitmap(source, matrix, paint);
        return result;
    }
}
