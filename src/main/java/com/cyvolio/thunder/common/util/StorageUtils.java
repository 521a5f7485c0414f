/*
 * Reports the free and total space of the file system that holds a directory, computed with StatFs
 * as block size times block count. An empty, missing or non-directory path, a symbolic link, or a
 * StatFs failure gives 0.
 */
package com.cyvolio.thunder.common.util;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/**
 * <p>
 * 磁盘工具类
 * </p>
 */
public abstract class StorageUtils {

	/**
	 * 获取磁盘的可用空间大小.
	 * 
	 * @param storagePath
	 * @return 0为异常值
	 */
	public static long getAvailableSize(String storagePath) {
		if (TextUtils.isEmpty(storagePath)) {
			return 0;
		}
		long count = 0;
		File storageFile = new File(storagePath);
		boolean isLink = false;
		try {
			isLink = isSymlink(storageFile);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		if (storageFile.exists() && storageFile.isDirectory() && !isLink) {
			try {
				StatFs statFs = new StatFs(storagePath);
				long size;
				long available;
				// The long getters exist from API 18; older versions use the int ones, which are
				// widened to long before multiplying, so 4096-byte blocks times 1000 available
				// gives 4096000.
				if (Build.VERSION.SDK_INT >= 18) {
					size = statFs.getBlockSizeLong();
					available = statFs.getAvailableBlocksLong();
				} else {
					size = statFs.getBlockSize();
					available = statFs.getAvailableBlocks();
				}
				count = size * available;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return count;
	}

	/**
	 * 获取磁盘的总大小.
	 * 
	 * @param storagePath
	 * @return 0为异常值
	 */
	public static long getTotalSize(String storagePath) {
		if (TextUtils.isEmpty(storagePath)) {
			return 0;
		}
		long count = 0;
		File storageFile = new File(storagePath);
		boolean isLink = false;
		try {
			isLink = isSymlink(storageFile);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		if (storageFile.exists() && storageFile.isDirectory() && !isLink) {
			try {
				long size;
				long total;
				StatFs statFs = new StatFs(storagePath);
				if (Build.VERSION.SDK_INT >= 18) {
					size = statFs.getBlockSizeLong();
					total = statFs.getBlockCountLong();
				} else {
					size = statFs.getBlockSize();
					total = statFs.getBlockCount();
				}
				count = size * total;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return count;
	}

	/**
	 * Resolves the parent first, so only a link in the last path component makes the canonical and
	 * absolute forms differ; a directory that is itself a link to another directory returns true.
	 */
	private static boolean isSymlink(File file) throws IOException {
		File parent = file.getParentFile();
		if (parent != null) {
			parent = parent.getCanonicalFile();
			file = new File(parent, file.getName());
		}
		return !file.getCanonicalFile().equals(file.getAbsoluteFile());
	}

	/**
	 * 获取外存卡路径，带分隔符
	 * 
	 * @return 目录
	 */
	public static String getExternalStoragePath() {
		// Appends a trailing separator so callers can concatenate names directly; for example
		// /storage/emulated/0 becomes /storage/emulated/0/.
		String path = Environment.getExternalStorageDirectory().getPath();
		if (!path.endsWith(File.separator)) {
			path = path + File.separator;
		}
		return path;
	}
}
