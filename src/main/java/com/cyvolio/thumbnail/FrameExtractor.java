/*
 * Grabs a still frame from a video through an APlayerAndroid instance and turns it upright using
 * the angle text the player reports. cutFrame takes turns on the class lock and uses the single
 * lazily created player held by PlayerHolder. cutFrameWith can take a caller's player, and with
 * one it may run without a path. When the angle is a quarter turn, the decoded bitmap is replaced
 * by a rotated RGB_565 copy and the unrotated one is recycled.
 */
package com.cyvolio.thumbnail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;

import com.aplayer.aplayerandroid.APlayerAndroid;

public final class FrameExtractor {
	
	/**
	 * APlayerAndroid对象持有者，保护APlayerAndroid只存在一个实例。
	 */
	public static class PlayerHolder {
		private static APlayerAndroid player;
		
		private PlayerHolder(){ }
		
		/**
		 * 获取APlayerAndroid对象
		 */
		public static APlayerAndroid getPlayer() {
			if(player == null){
				synchronized (PlayerHolder.class) {
					if(player == null) {
						player = new APlayerAndroid();
					}
				}
			}
			return player;
		}
		
	}
	/**
	 * 视频基本信息
	 */
	public static final class VideoDimensions {
		/**
		 * 视频横向宽度
		 */
		public int width;
		/**
		 * 视频高度
		 */
		public int height;
		/**
		 * 视频总时长
		 */
		public long duration;

		@Override
		public final String toString() {
			return "MediaInfo{" +
					"mWidth=" + width +
					", mHeight=" + height +
					", mDuration=" + duration +
					'}';
		}
	}


	/**
	 * The class lock serializes cutFrame calls on the shared player; direct cutFrameWith calls do
	 * not take this lock.
	 */
	public static synchronized Bitmap cutFrame(String mediaPath,long timeMs, int width) {
		return cutFrameWith(null, mediaPath, timeMs, width);
	}

	/**
	 * 截取视频帧，并按视频旋转角度摆正
	 */
	public static Bitmap cutFrameWith(APlayerAndroid player, String mediaPath, long timeMs, int width) {
		new StringBuilder("cutFrame--mediaPath=").append(mediaPath).append("|timeMs=").append(timeMs)
				.append("|width=").append(width).append("|height=0 thread :").append(Thread.currentThread());
		// With no player and no path there is nothing to read; with a caller's player the path may
		// be empty, and then the path-less parseThumbnail overload is used.
		if (player == null && TextUtils.isEmpty(mediaPath)) {
			return null;
		}


		if (player == null) {
			player = PlayerHolder.getPlayer();
		}

		APlayerAndroid.MediaInfo mediaInfo;
		if (TextUtils.isEmpty(mediaPath)) {
			mediaInfo = player.parseThumbnail(timeMs, width, 0);
		} else {
			mediaInfo = player.parseThumbnail(mediaPath, timeMs, width, 0);
		}

		Bitmap result;
		if (mediaInfo != null && mediaInfo.bitMap != null && mediaInfo.bitMap.length != 0) {
			result = APlayerAndroid.MediaInfo.byteArray2BitMap(mediaInfo.bitMap);
			new StringBuilder("cutFrame--result=").append(result.getByteCount()).append(" angle=").append(mediaInfo.angle);

			int angle = 0;
			try {
				// Angle text is folded into 0..359: "-90" gives -90 % 360 = -90, plus 360 = 270;
				// "450" gives 90; text that is not an integer leaves 0, so no rotation.
				if (!TextUtils.isEmpty(mediaInfo.angle)) {
					angle = Integer.parseInt(mediaInfo.angle);
					angle = angle % 360;
					if (angle < 0) {
						angle += 360;
					}
				}
			} catch (NumberFormatException e) {
			}
			if (angle != 0) {
				// Only exact quarter turns are applied; any other angle returns the frame as
				// decoded.
				if (angle == 90 || angle == 180 || angle == 270) {
					int w = result.getWidth();
					int h = result.getHeight();
					Matrix matrix = new Matrix();
					matrix.setRotate(angle, w / 2f, h / 2f);
					int dstWidth = result.getWidth();
					int dstHeight = result.getHeight();
					float dx = 0;
					float dy = 0;
					if (angle == 90 || angle == 270) {
						dstWidth = result.getHeight();
						dstHeight = result.getWidth();
						// Rotating about the centre leaves the turned image off the canvas: for
						// w=400, h=200 at 90 degrees it spans x 100..300 and y -100..300, so dx =
						// 100 - 200 = -100 and dy = 100 move it onto the 200x400 canvas.
						if (w > h) {
							dx = h / 2f - w / 2f;
							dy = 0 - dx;

						} else {
							dy = w / 2f - h / 2f;
							dx = 0 - dy;
						}
					}
					matrix.postTranslate(dx, dy);
					Bitmap temp = result;
					result = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.RGB_565);
					Paint paint = new Paint();
					Canvas canvas = new Canvas(result);
					canvas.drawBitmap(temp, matrix, paint);
					if (!temp.isRecycled() && result != temp) {
						temp.recycle();
					}
				}
			}
		} else {
			new StringBuilder("cutFrame--result=").append((Object) null);
			result = null;
		}
		return result;
	}
}
