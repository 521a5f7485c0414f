/*
 * Fills in video metadata off the main thread. loadMediaInfo queues a MediaInfoTask on the media
 * executor. The task keeps only the entries that are missing from the cache or whose size has
 * changed. It parses each kept file with the shared player to get width, height and duration, and
 * builds a VideoRecord with derived fields filled. It returns each used entry to EntryPool, then
 * hands the new records to LoadCallback on the executor thread. The result is null for empty input
 * and may be an empty list.
 */
package com.cyvolio.thundervideo.main.video.manager;

import com.aplayer.aplayerandroid.APlayerAndroid;
import com.cyvolio.thumbnail.FrameExtractor;
import com.cyvolio.thunder.common.collection.ListUtils;
import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.thunder.common.task.TaskExecutor;
import com.cyvolio.thunder.common.util.FileUtils;
import com.cyvolio.thundervideo.main.scan.EntryPool;
import com.cyvolio.thundervideo.main.scan.MediaFileInfo;
import com.cyvolio.thundervideo.main.scan.VideoFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 媒体资料加载器, 使用 APlayer 解析视频信息
 */
public final class MediaInfoLoader
{
  /**
   * 获取 video 信息
   * @param cache 当前缓存
   * @param items 需要加载信息的 items
   * @param callback callback
   */
  public static void loadMediaInfo(VideoRecordCache cache, List<MediaFileInfo> items, LoadCallback callback)
  {
    // Returns at once. The callback runs later on a mediaExecutor thread, not on the main thread.
    TaskExecutor.mediaExecutor.execute(new MediaInfoTask(cache, items, callback));
  }

  /**
   * 获取具体 items 信息的 Task
   */
  static final class MediaInfoTask
          implements Runnable
  {
    private VideoRecordCache cache;
    List<MediaFileInfo> items;
    private MediaInfoLoader.LoadCallback callback;

    MediaInfoTask(VideoRecordCache cache, List<MediaFileInfo> items, MediaInfoLoader.LoadCallback callback)
    {
      this.cache = cache;
      this.items = items;
      this.callback = callback;
    }

    @Override
    public final void run()
    {
      // A null or empty input is reported as null rather than as an empty list, so callbacks must
      // handle null.
      if (ListUtils.isEmpty(this.items))
      {
        notifyResult(null);
      }
      else
      {
        // 只处理缓存中没有或大小已变化的文件
        ArrayList<MediaFileInfo> changedItems = new ArrayList<>();
        for (MediaFileInfo localMediaFileInfo : this.items)
        {
          VideoRecord localVideoRecord = this.cache.get(localMediaFileInfo.path);
          // A path that is not in the cache is always reloaded.
          if (localVideoRecord == null)
          {
            changedItems.add(localMediaFileInfo);
            continue;
          }
          // A cached record is reloaded only when the size differs. For example, cached 1000 and
          // now 1200 is reloaded, while equal sizes skip the file entirely.
          if (localVideoRecord.getSize() != localMediaFileInfo.size)
          {
            changedItems.add(localMediaFileInfo);
          }
        }
        ArrayList<VideoRecord> records = new ArrayList<>();
        for (MediaFileInfo localMediaFileInfo : changedItems)
        {
          String path = localMediaFileInfo.path;
          FrameExtractor.VideoDimensions localVideoDimensions;

          // Parsing goes through the single shared player. A null result means the file could not
          // be read, and that entry produces no record.
          APlayerAndroid.MediaInfo mediaInfo = FrameExtractor.PlayerHolder.getPlayer().parseThumbnail(path);

          if (mediaInfo != null) {
            localVideoDimensions = new FrameExtractor.VideoDimensions();
            localVideoDimensions.width = mediaInfo.width;
            localVideoDimensions.height = mediaInfo.height;
            localVideoDimensions.duration = mediaInfo.duration_ms;
            StringBuilder localStringBuilder = new StringBuilder();
            localStringBuilder.append("fetchMediaInfo--").append("path=").append(path).append("|").append("angel=").append(mediaInfo.angle).append("|").append("width=").append(mediaInfo.width).append("|").append("height=").append(mediaInfo.height);
          } else {
            localVideoDimensions = null;
          }
          if (localVideoDimensions != null)
          {
            // A size of 0 means the size is not yet known, so it is read from disk. If the file is
            // below the minimum size, the entry goes back to the pool and no record is made.
            if (localMediaFileInfo.size == 0L)
            {
              localMediaFileInfo.size = FileUtils.fileSize(new File(localMediaFileInfo.path));
              if (!VideoFileUtils.isOverMinSize(localMediaFileInfo.size))
              {
                EntryPool.getInstance().recycle(localMediaFileInfo);
                continue;
              }
            }
            VideoRecord localVideoRecord = new VideoRecord();
            localVideoRecord.setDuration(localVideoDimensions.duration);
            localVideoRecord.setWidth(localVideoDimensions.width);
            localVideoRecord.setHeight(localVideoDimensions.height);
            localVideoRecord.setTitle(localMediaFileInfo.digest);
            localVideoRecord.setUri(localMediaFileInfo.path);
            // The file's last-modified time becomes the create time, which is the key for the
            // default newest-first sort. The entry's selected flag decides whether the record goes
            // to the encrypted map.
            localVideoRecord.setCreateTime(localMediaFileInfo.lastModified);
            localVideoRecord.setSize(localMediaFileInfo.size);
            localVideoRecord.setHasEncrypt(localMediaFileInfo.selected);
            // This must come after setUri, because it derives the source tag, folder name and
            // album key from the uri.
            VideoRecordUtils.fillDerivedFields(localVideoRecord);
            records.add(localVideoRecord);
            // The entry is recycled only after all its fields are copied, so it must not be read
            // again after this point.
            EntryPool.getInstance().recycle(localMediaFileInfo);
          }
        }
        // The list can be empty when every item was unchanged or failed to parse.
        notifyResult(records);
      }
    }

    /**
     * With a null callback the result is simply dropped.
     */
    private void notifyResult(List<VideoRecord> records)
    {
      if (this.callback != null)
        this.callback.onRecordsReady(records);
    }
  }

  interface LoadCallback {
    /**
     * 通知返回获取的 video info
     * @param records
     */
    void onRecordsReady(List<VideoRecord> records);
  }
}
