/*
 * Downloads an upgrade file over HTTP on a background thread and reports progress and the outcome
 * to a listener. doInBackground streams the response body in 4 KB chunks into a path built from
 * the target version, updating the byte counters and publishing a percentage as it goes.
 * onProgressUpdate and onPostExecute run on the UI thread and pass the counters, the percentage
 * and the success or failure on to the listener.
 */
package com.cyvolio.upgrade;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadTask extends AsyncTask<UpgradeInfo, Integer, Boolean> {
    private UpgradeListener listener;
    private String filePath;
    /**
     * Comes from Content-Length and is -1 when the server omits it; then the loop publishes no
     * progress at all.
     */
    private int totalBytes;
    private int downloadedBytes;


    public DownloadTask(Context context, UpgradeInfo upgradeInfo, UpgradeListener upgradeListener) {
        // The constructor's info only picks the file path; the download URL comes from the info
        // given to execute.
        this.filePath = UpgradeChecker.getApkPath(context, upgradeInfo.targetVersion);
        this.listener = upgradeListener;
    }

    @Override
    protected Boolean doInBackground(UpgradeInfo... upgradeInfos) {
        HttpURLConnection conn = null;
        InputStream is = null;
        OutputStream os = null;
        boolean result = true;

        try {
            UpgradeInfo upgradeInfo = upgradeInfos[0];

            URL url = new URL(upgradeInfo.url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.connect();

            int code = conn.getResponseCode();
            // Any status other than 200 ends the task with false, so onPostExecute calls onFailed;
            // the finally block still disconnects.
            if (code != HttpURLConnection.HTTP_OK) {//网络请求结果出错
                return false;
            }

            this.totalBytes = conn.getContentLength();

            is = conn.getInputStream();

            File file = new File(this.filePath);
            if (file.exists()) {
                file.delete();
            }
            os = new FileOutputStream(this.filePath);

            byte[] b = new byte[1024 * 4];
            this.downloadedBytes = 0;
            int len = 0;

            //循环读取
            int percent;
            while ((len = is.read(b)) != -1) {
                // Returning after cancellation does not reach the listener, because AsyncTask
                // calls onCancelled instead of onPostExecute for a cancelled task.
                if (this.isCancelled()) {
                    is.close();
                    return false;
                }
                this.downloadedBytes += len;
                if (this.listener != null && this.totalBytes > 0) {
                    // The long multiply avoids int overflow once downloadedBytes passes about 21
                    // MB; for example, 1,048,576 of 2,097,152 bytes gives 50.
                    percent = (int) (this.downloadedBytes * 100L / this.totalBytes);
                    this.publishProgress(percent);
                }
                os.write(b, 0, len);
            }
        } catch (Exception e) {
            // Any exception, such as a malformed URL or an I/O error, turns into a plain false
            // with no detail kept.
            result = false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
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
        // Stays true only when the read loop reaches end of stream without an exception.
        return result;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        if (this.listener != null) {
            this.listener.onProgress(this.totalBytes, this.downloadedBytes, progress[0]);
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (this.listener != null) {
            if (result) {
                this.listener.onSucceeded(this.filePath);
            } else {
                this.listener.onFailed();
            }
        }
    }
}
