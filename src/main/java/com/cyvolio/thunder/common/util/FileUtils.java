/*
 * Static helpers for local files: sizes, extensions and names, text and serialized-object input
 * and output, recursive delete and listing, copying and zip extraction. Failures are mostly caught
 * and printed and show up as false, empty values or null instead of exceptions. The writers create
 * the parent directory through ensureParentDir first.
 */
package com.cyvolio.thunder.common.util;

import android.os.Build;
import android.system.Os;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * <p>
 * 文件工具
 * </p>
 */
public final class FileUtils {

	/**
	 * Falls back in steps when length() reports 0: first Os.stat on API 21 and above, then the
	 * stream's available() count; a size that is still not found stays 0.
	 */
	public static long fileSize(File file) {
		long size = 0;
		if (file.length() > 0) {
			size = file.length();
		} else {
			// 5.0以上，使用Os.stat获取
			if (Build.VERSION.SDK_INT >= 21) {
				try {
					size = Os.stat(file.getAbsolutePath()).st_size;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (size <= 0) {
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(file);
					size = fis.available();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return size;
	}

	/**
	 * 获取文件夹大小.
	 */
	public static long dirSize(File dir) {
		long total = 0;
		if (dir.exists()) {
			if (dir.isDirectory()) {
				File[] children = dir.listFiles();
				if (children != null) {
					for (File child : children) {
						long size = dirSize(child);
						total += size;
					}
				}
			} else {
				long size = dir.length();
				total += size;
			}
		}
		return total;
	}

	/**
	 * Takes the text before the last separator as the parent, creating it if needed, and returns
	 * true only when it exists or mkdirs succeeds; for example /a/b/c.txt ensures /a/b, while
	 * c.txt has no parent and returns false.
	 */
	private static boolean ensureParentDir(String path) {
		String parentDir = path;
		if (!TextUtils.isEmpty(parentDir)) {
			int index = path.lastIndexOf(File.separator);
			if (index == -1) {
				parentDir = "";
			} else {
				parentDir = path.substring(0, index);
			}
		}
		boolean ensure = false;
		if (!TextUtils.isEmpty(parentDir)) {
			File file = new File(parentDir);
			if (file.exists() && file.isDirectory()) {
				ensure = true;
			} else {
				boolean res = file.mkdirs();
				if (res) {
					ensure = true;
				}
			}
		}
		return ensure;
	}

	/**
	 * 获取文件扩展名，带点.
	 */
	public static String fileExtension(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return "";
		}
		int dot = filePath.lastIndexOf(".");
		// The dot must come after the last separator, so /a.b/c yields "" while /a/b.mp4 yields
		// .mp4.
		if (dot >= 0 && dot > filePath.lastIndexOf(File.separatorChar)) {
			return filePath.substring(dot);
		}
		return "";
	}

	/**
	 * 获取文件扩展名，不带.
	 */
	public static String extensionWithoutDot(String filePath) {
		String suffix = fileExtension(filePath);
		if (!TextUtils.isEmpty(suffix)) {
			return suffix.substring(1);
		}
		return "";
	}

	/**
	 * 是否为常规文件.
	 */
	public static boolean isFilePath(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return false;
		}
		File file = new File(filePath);
		return isRegularFile(file);
	}

	/**
	 * 是否为常规文件.
	 */
	public static boolean isRegularFile(File file) {
		return file.exists() && file.isFile();
	}

	/**
	 * 读取文件.
	 */
	public static StringBuilder readText(String path, String encoding) {
		File file = new File(path);
		StringBuilder result = new StringBuilder("");
		if (!file.isFile()) {
			return result;
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), encoding));
			String string = "";
			while ((string = reader.readLine()) != null) {
				if (!result.toString().equals("")) {
					result.append("\r\n");
				}
				result.append(string);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(reader);
		}
		return result;
	}

	/**
	 * 读取对象.
	 * 
	 * @return 读取失败时返回null
	 */
	public static <T> T readObject(File target) {
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		Object object = null;
		try {
			fis = new FileInputStream(target);
			ois = new ObjectInputStream(fis);
			object = ois.readObject();
		} catch (Exception e) {
		} finally {
			closeQuietly(ois);
			closeQuietly(fis);
		}
		return (T)object;
	}

	/**
	 * 删除文件或文件夹.
	 */
	public static boolean deleteRecursively(String pathStr) {
		if (TextUtils.isEmpty(pathStr)) {
			return true;
		}
		File path = new File(pathStr);
		if (!path.exists()) {
			return true;
		}
		if (path.isFile()) {
			return path.delete();
		}
		if (!path.isDirectory()) {
			return false;
		}
		File[] files = path.listFiles();
		if (files == null) {
			return false;
		}
		for (File file : files) {
			if (file.isFile()) {
				file.delete();
				continue;
			}
			if (file.isDirectory()) {
				deleteRecursively(file.getAbsolutePath());
			}
		}

		return path.delete();
	}

	/**
	 * 保存文件.
	 */
	public static boolean writeText(String path, String strings) {
		boolean result = false;
		FileWriter fileWriter = null;
		if (!TextUtils.isEmpty(strings)) {
			try {
				ensureParentDir(path);
				fileWriter = new FileWriter(path, false);
				fileWriter.write(strings);
				result = true;
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				closeQuietly(fileWriter);
			}
		}
		return result;
	}

	/**
	 * 保存对象, 将对象序列存盘.
	 */
	public static boolean writeObject(File target, Object object) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		boolean result = false;
		if (object == null) {
			return result;
		}
		try {
			ensureParentDir(target.getAbsolutePath());
			fos = new FileOutputStream(target, false);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(object);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(oos);
			closeQuietly(fos);
		}
		return result;
	}

	private static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (final IOException ioe) {
				ioe.printStackTrace();
			}
		}
	}

	// 使用的参数为zip文件的文件路劲和需要解压的目标路径
	public static void unzip(String zipFile, String targetDir) {
		// targetDir must end with a separator because entry names are appended to it directly:
		// /out/ plus a/b.txt gives /out/a/b.txt, while /out plus b.txt gives /outb.txt, which lies
		// outside /out and is skipped.
		int BUFFER = 4096; // 这里缓冲区我们使用4KB，
		String strEntry; // 保存每个zip的条目名称

		try {
			BufferedOutputStream dest = null; // 缓冲输出流
			FileInputStream fis = new FileInputStream(zipFile);
			ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
			ZipEntry entry; // 每个zip条目的实例

			while ((entry = zis.getNextEntry()) != null) {

				try {
					int count;
					byte data[] = new byte[BUFFER];
					strEntry = entry.getName();

					File entryFile = new File(targetDir + strEntry);
					// 跳过会解压到目标目录之外的条目
					if (!entryFile.getCanonicalPath().startsWith(new File(targetDir).getCanonicalPath() + File.separator)) {
						continue;
					}
					File entryDir = new File(entryFile.getParent());
					if (!entryDir.exists()) {
						entryDir.mkdirs();
					}

					FileOutputStream fos = new FileOutputStream(entryFile);
					dest = new BufferedOutputStream(fos, BUFFER);
					while ((count = zis.read(data, 0, BUFFER)) != -1) {
						dest.write(data, 0, count);
					}
					dest.flush();
					dest.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			zis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null, not an empty list, when the path is blank, missing or not a directory; only
	 * direct children are listed.
	 */
	public static List<File> listFilesIn(String directory) {
		File file = isBlank(directory) ? null : new File(directory);
		return listFilesFiltered(file, new AcceptAllFilter(), false);
	}

	/* 返回符合条件的文件列表 */
	private static List<File> listFilesFiltered(File directory, FileFilter filter, boolean recurse) {
		List<File> files = null;
		if (!(directory == null || !directory.exists() || !directory.isDirectory())) {
			files = new ArrayList<File>();
			File[] listFiles = directory.listFiles();
			if (listFiles != null && listFiles.length != 0) {
				for (File f : listFiles) {
					if (filter.accept(f)) {
						files.add(f);
					}
					// With recurse set, each subdirectory is added itself if the filter accepts
					// it, and is also descended into.
					if (recurse && f.isDirectory()) {
						files.addAll(listFilesFiltered(f, filter, true));
					}
				}
			}
		}
		return files;
	}

	private static boolean isBlank(String str) {
		if (str == null) {
			return true;
		}
		int strLen = str.length();
		for (int i = 0; i < strLen; i++) {
			if (!Character.isWhitespace(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	public static String fileName(File file) {
		String result = null;
		if (file != null) {
			result = fileNameFromPath(file.getPath());
		}
		return result;
	}

	/* 返回文件名 */
	public static String fileNameFromPath(String path) {
		String result = path;
		if (!isBlank(result)) {
			int index = result.lastIndexOf(File.separator);
			if (index != -1) {
				result = result.substring(index + 1);
			}
		}
		return result;
	}

	/**
	 * Copies only an existing regular file, creating the target's parent directories when the
	 * target is new; Apache Commons IO does the copy, and an IOException returns false.
	 */
	public static boolean copyFile(String source, String target) {
		boolean result = false;
		File sFile = new File(source);
		if (sFile.exists() && sFile.isFile()) {
			File file = new File(target);
			if (!file.exists()) {
				file.getParentFile().mkdirs();
			}
			try {
				org.apache.commons.io.FileUtils.copyFile(sFile, new File(target));
				result = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Adds a separator only when targetPath lacks one, so both /a/ and /a join b into /a/b.
	 */
	public static String joinPath(String targetPath, String fileName) {
		String str;
		if (targetPath.endsWith(File.separator)) {
			str = targetPath + fileName;
		} else {
			str = targetPath + File.separator + fileName;
		}
		return str;
	}

}
