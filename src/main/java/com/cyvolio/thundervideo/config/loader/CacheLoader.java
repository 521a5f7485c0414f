/*
 * Loads a text payload from a local file or over HTTP and passes it to the subclass's
 * handleResponse, flagged by whether it came from cache. loadFromCache reads on the calling
 * thread; with subDirectory set it tries the cache file first and then an asset named by
 * subDirectory. loadFromNetwork builds and queues a Volley request from a TaskExecutor task. A
 * non-empty body is written to the cache file before handleResponse runs, and a failed request
 * delivers null. runOnMain gives subclasses one shared main-looper handler.
 */
package com.cyvolio.thundervideo.config.loader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.thunder.common.request.http.text.TextRequest;
import com.cyvolio.thunder.common.request.VolleyManager;
import com.cyvolio.thunder.common.task.TaskExecutor;
import com.cyvolio.thundervideo.settings.VolleyHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 基类
 */
public abstract class CacheLoader extends VolleyHelper {

    /**
     * Static, so every loader posts through one handler bound to the main looper.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private String url;
    /**
     * When non-empty, loadFromCache passes this to FileCache.readTextOrAsset as the asset name to
     * fall back on; when null or empty, only the cache file is read.
     */
    public String subDirectory;
    /**
     * Name relative to the config cache directory; a null or empty name stops network responses
     * from being written to disk.
     */
    public String fileName;

    public CacheLoader(String fileName, String url) {
        this.fileName = fileName;
        this.url = url;
    }

    /**
     * 加载缓存数据
     */
    public final void loadFromCache() {
        String text;
        if (!TextUtils.isEmpty(subDirectory)) {
            text = FileCache.readTextOrAsset(fileName, subDirectory);
        } else {
            text = FileCache.readCacheFile(fileName);
        }

        new StringBuilder("onCacheLoaded--").append("fileName=").append(getFileName())
                .append("|cache=").append(text);

        // text is null when no file or asset could be read, and it is handed on unchanged with
        // isFromCache true.
        handleResponse(true, text);
    }

    public void loadFromNetwork() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                TextRequest request = new TextRequest(url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        boolean isSaveFileName = !TextUtils.isEmpty(fileName);
                        if (isSaveFileName && !TextUtils.isEmpty(response)) {
                            String fileName = CacheLoader.this.fileName;
                            if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(response)) {
                                // Writes to the same path that FileCache.readCacheFile reads, so a
                                // later loadFromCache sees this body; for example,
                                // "global_config.json" lands in
                                // <cacheDir>/config/global_config.json.
                                File file = new File(FileCache.getCachePath(fileName));
                                File parentFile = file.getParentFile();
                                // Creates the config directory on first write; its result is
                                // ignored, and a failure shows up as an IOException from the
                                // stream below.
                                parentFile.mkdirs();
                                try {
                                    if (!file.exists()) {
                                        file.createNewFile();
                                    }
                                    // Opening the stream truncates any earlier content, so the
                                    // file holds only the latest response, encoded with the
                                    // platform default charset.
                                    FileOutputStream outputStream = new FileOutputStream(file);
                                    outputStream.write(response.getBytes());
                                    outputStream.flush();
                                    outputStream.close();
                                } catch (IOException e) {
                                    // A failed write is only logged; handleResponse below still
                                    // receives the response.
                                    e.printStackTrace();
                                }
                            }
                        }


                        new StringBuilder("onServerResponse--").append("fileName=")
                                .append(getFileName()).append("|response=").append(response);
                        // Runs even for an empty body, so the subclass sees it as a network result
                        // with isFromCache false.
                        handleResponse(false, response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        new StringBuilder("onServerResponse--").append("fileName=")
                                .append(getFileName()).append("|response=").append((String) null);
                        // Every request error reaches the subclass as a null response, and the
                        // VolleyError details are dropped.
                        handleResponse(false, null);
                    }
                });

                // Applies the shared request settings from VolleyHelper before the request is
                // queued.
                VolleyHelper.configureRequest(request);
                VolleyManager.getMainQueue().add(request);
            }
        });
    }

    /**
     * 运行主线程
     */
    public void runOnMain(Runnable runnable) {
        // Always posts, so the runnable runs later even when the caller is already on the main
        // thread.
        mainHandler.post(runnable);
    }

    /**
     * 获取文件名
     */
    public String getFileName() {
        return this.fileName;
    }

    /**
     * Receives raw text or null; the calls in this class ignore the returned flag.
     */
    protected abstract boolean handleResponse(boolean isFromCache, String response);
}
