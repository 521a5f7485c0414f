/*
 * Downloads one OnlineSubtitle on a background thread and reports the result to a DownloadCallback
 * on the main thread. doInBackground picks a link and fetches it. It builds the local file name
 * from the subtitle's fileName with the server's extension, refuses paths outside the directory in
 * extraLink, then writes the body. mParams, mDirPath and mDownloadPath carry that state to
 * onPostExecute. For a zip it unzips into a sibling folder and reports the first subtitle file
 * found; otherwise it reports the file itself.
 */
package com.cyvolio.vodplayer.subtitle.download;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.cyvolio.thunder.common.util.FileUtils;
import com.cyvolio.vodplayer.subtitle.download.data.OnlineSubtitle;
import com.cyvolio.vodplayer.subtitle.util.SubtitleFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * * 下载字幕任务
 * 
 */
final class SubtitleDownloadTask extends AsyncTask<OnlineSubtitle, Integer, Boolean> {

	/**
	 * The filename parameter of a Content-Disposition header: quoted, plain, or extended with a
	 * charset prefix.
	 */
	private static final Pattern FILE_NAME = Pattern.compile("filename\\*?=\"?(?:[\\w-]*'[\\w-]*')?([^\";]+)",
			Pattern.CASE_INSENSITIVE);

	private SubtitleDownloader.DownloadCallback mCallback;

	private OnlineSubtitle mParams;

	private String mDirPath;

	private String mDownloadPath;

	private SubtitleDownloadTask(SubtitleDownloader.DownloadCallback callback) {
		this.mCallback = callback;
	}

	@Override
	protected Boolean doInBackground(OnlineSubtitle... params) {

		HttpURLConnection conn = null;
		InputStream inputStream = null;
		OutputStream outputStream = null;

		try {

			mParams = params[0];
			// 线上字幕文件名
			String originSubName = mParams.fileName;
			// The S3 link is used when present; otherwise the zip link is used.
			String downloadLink = TextUtils.isEmpty(mParams.s3DownloadLink) ? mParams.zipDownloadLink : mParams.s3DownloadLink;
			URL url = new URL(downloadLink);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.connect();
			if (conn.getResponseCode() != 200) {
				return false;
			}

			// 下载里面的content-length
			int content = conn.getContentLength();

			// 优先使用响应头中给出的文件名
			String dispositionHeader = conn.getHeaderField("Content-Disposition");
			if (!TextUtils.isEmpty(dispositionHeader)) {
				// Takes the filename parameter, quoted or not, or the extended form. For example,
				// attachment; filename="x.srt" and attachment; filename*=UTF-8''x.srt give x.srt.
				Matcher name = FILE_NAME.matcher(dispositionHeader);
				if (name.find()) {
					originSubName = name.group(1).trim();
				}
			}

			inputStream = conn.getInputStream();
			mDirPath = mParams.extraLink;
			
			File dir = new File(mDirPath);
			if (!dir.exists()) {
				// mkdir creates only the last directory level, not missing parents.
				dir.mkdir();
			}

			if (!TextUtils.isEmpty(originSubName)) {
				String localName = mParams.fileName;

				String extension = originSubName.substring(originSubName.lastIndexOf(".") + 1);
				String localExtension = localName.substring(localName.lastIndexOf(".") + 1);

				// For fileName "Movie.en.srt" and server name "pack.zip", fullName is
				// "Movie.en.zip"; a fileName without a dot such as "Movie" gives "Movie.zip".
				String fullName = localName.contains(".") ? localName.replace("." + localExtension, "." + extension)
						: localName + "." + extension;
				mDownloadPath = mDirPath + "/" + fullName;
			}

			File currentFile = new File(mDownloadPath);
			// A server-supplied name containing path segments is rejected when it resolves outside
			// the directory; an IOException from canonicalisation goes to the catch and ends in
			// failure.
			if (!isInsideDir(dir, currentFile)) {
				return false;
			}
			if (currentFile.exists()) {
				currentFile.delete();
			}

			outputStream = new FileOutputStream(mDownloadPath);

			long length = 0;
			int bufferSize = 4096;
			byte[] buffer = new byte[bufferSize];
			int read = 0;
			while ((read = inputStream.read(buffer)) != -1) {
				if (isCancelled()) {
					inputStream.close();
					return false;
				}
				length += read;
				if (mCallback != null && content > 0) {
					// 下载进度占3%到99%
					int m = (int) ((3 + 96 * length / content));
					publishProgress(Integer.valueOf(m));
				}
				outputStream.write(buffer, 0, read);
			}

			return true;
		} catch (Exception e) {
			// 下载出错，返回失败
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (conn != null) {
				try {
					conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Reached only when an exception was caught, after the finally block has closed the
		// streams and the connection.
		return false;
	}

	/**
	 * Compares canonical paths with a trailing separator, so dir /a/subs accepts /a/subs/x.srt but
	 * not /a/subs2/x.srt or /a/subs/../x.srt, which resolves to /a/x.srt.
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {

		if (mCallback != null) {
			int m = progress[0].intValue();
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {

		if (mCallback != null) {

			// 如果下载成功，直接设置字幕
			if (result) {
				// 如果下载下来的字幕包为zip是，就解压，取第一个字幕文件，发给底层
				if (mDownloadPath.endsWith("zip")) {
					// For a download path /d/Movie.zip the archive is extracted into /d/Movie/.
					String fileName = FileUtils.fileNameFromPath(mDownloadPath);
					//去掉.zip的拓展名，作为文件夹名称
					fileName = fileName.replace(".zip", "");
					//解压到这个文件夹目录下
					String unzipPath = mDirPath + "/" + fileName + "/";
					//解压文件列表
					FileUtils.unzip(mDownloadPath, unzipPath);
					//查看解压文件列表
					List<File> files = FileUtils.listFilesIn(unzipPath);
					//取第一个字幕文件,进行字幕设置
					String subPath = "";
					// subPath stays empty when no extracted file passes isSubtitleFile, and that
					// empty path is passed to onSuccess.
					for (File f : files) {
						if (SubtitleFileUtils.isSubtitleFile(FileUtils.fileName(f))) {
							subPath = f.getPath();
							break;
						}
					}
					
					mCallback.onSuccess(subPath, mParams);
				} else {
					mCallback.onSuccess(mDownloadPath, mParams);
				}
			} else {
				// fail:callback
				mCallback.onFailure();
			}
		}
	}

	/**
	 * * 下载字幕
	 * 
	 * @param subtitle
	 */
	public static void execute(OnlineSubtitle subtitle, SubtitleDownloader.DownloadCallback callback) {
		// The thread pool executor lets several downloads run at the same time instead of queuing
		// behind other AsyncTasks.
		new SubtitleDownloadTask(callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, subtitle);
	}
}
