/*
 * Connects scanner events to the cache, the database and the manager. Added files are loaded
 * through MediaInfoLoader, then inserted into the database and the cache. Removed files are looked
 * up in the cache and deleted from both. Scan batches add their paths to scannedUris. When a
 * finished batch's records arrive, every cached record whose path was not seen is dropped. The
 * database is then rewritten with the records that remain.
 */
package com.cyvolio.thundervideo.main.video.manager;

import com.cyvolio.thunder.common.collection.ListUtils;
import com.cyvolio.thunder.common.database.helper.VideoRecordDBHelper;
import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.thundervideo.main.scan.MediaFileInfo;
import com.cyvolio.thundervideo.main.scan.MediaFileManager;
import com.cyvolio.thundervideo.main.scan.VideoFileUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 视频扫描监听，在扫描过程中通知视频管理器当前的扫描进度
 */
public final class RecordScanListener
  implements MediaFileManager.MediaFileCallback
{
  /**
   * Lower-cased paths seen in all batches since the last finished scan. It is cleared only in the
   * finishing batch's callback.
   */
  Set<String> scannedUris = new HashSet();
  VideoRecordCache recordCache;
  VideoRecordManager manager;

  public RecordScanListener(VideoRecordCache recordCache, VideoRecordManager manager)
  {
    this.recordCache = recordCache;
    this.manager = manager;
  }

  @Override
  public final void onFilesAdded(List<MediaFileInfo> files)
  {
    MediaInfoLoader.loadMediaInfo(this.recordCache, files, new MediaInfoLoader.LoadCallback()
    {
      @Override
      public final void onRecordsReady(List<VideoRecord> records)
      {
        // The loader can return null or an empty list, and in either case nothing is stored or
        // announced.
        if (!ListUtils.isEmpty(records))
        {
          VideoRecordDBHelper.insertVideoRecordList(records);
          RecordScanListener.this.recordCache.putAll(records);
          RecordScanListener.this.manager.notifyRecordsChanged();
        }
      }
    });
  }

  @Override
  public final void onFilesRemoved(List<MediaFileInfo> files)
  {
    ArrayList<VideoRecord> removedRecords = new ArrayList<>();
    Iterator<MediaFileInfo> localIterator = files.iterator();
    while (localIterator.hasNext())
    {
      // Files with no cached record are ignored, so only known records are deleted.
      VideoRecord localVideoRecord = this.recordCache.get(localIterator.next().path);
      if (localVideoRecord == null)
        continue;
      removedRecords.add(localVideoRecord);
    }
    if (!ListUtils.isEmpty(removedRecords))
    {
      VideoRecordDBHelper.deleteVideoRecords(removedRecords);
      this.recordCache.removeAll(removedRecords);
      this.manager.notifyRecordsChanged();
    }
  }

  @Override
  public final void onScanResult(final boolean finished, final boolean quickScanFinished, List<MediaFileInfo> files)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("onDataFound--finished=").append(finished).append("|fileSize=").append(ListUtils.size(files));
    if (!ListUtils.isEmpty(files))
    {
      for (MediaFileInfo localMediaFileInfo : files)
      {
        // Entries for which isCacheEntry returns true are not counted as seen. A stored record at
        // such a path is therefore treated as stale when the scan finishes.
        if (VideoFileUtils.isCacheEntry(localMediaFileInfo))
          continue;
        // Paths are added before the async load starts, so the finishing callback sees every path
        // from this batch too.
        this.scannedUris.add(localMediaFileInfo.path.toLowerCase());
      }
    }
    MediaInfoLoader.LoadCallback loadCallback = new MediaInfoLoader.LoadCallback()
    {
      @Override
      public final void onRecordsReady(List<VideoRecord> records)
      {
        // The batch's new records are cached first, so they are included in the stale check and
        // the database rewrite below.
        RecordScanListener.this.recordCache.putAll(records);
        if (finished)
        {
          List<VideoRecord> staleRecords = new ArrayList<>();
          ArrayList<VideoRecord> allRecords = new ArrayList<>();
          // Encrypted records are checked as well, so they must also be seen in this scan to
          // survive.
          allRecords.addAll(recordCache.encryptedRecords.values());
          allRecords.addAll(recordCache.records.values());
          // 本次扫描未找到的记录视为已失效
          for (VideoRecord localVideoRecord : allRecords)
          {
            // Both sides are lower-cased, so /sdcard/A.mp4 matches a scanned /SDCard/a.mp4.
            if (scannedUris.contains(localVideoRecord.getUri().toLowerCase()))
              continue;
            staleRecords.add(localVideoRecord);
          }
          scannedUris.clear();
          recordCache.removeAll(staleRecords);
          allRecords.removeAll(staleRecords);
          // The whole table is replaced with the records that survive, rather than only deleting
          // the stale ones.
          VideoRecordDBHelper.clearAndInsertRecords(allRecords);
          // A finished scan always reports both flags as true.
          manager.notifyDataFound(true, true);
        }
        else
        {
          boolean empty = ListUtils.isEmpty(records);
          if (!empty)
            VideoRecordDBHelper.insertVideoRecordList(records);
          // Intermediate batches notify only when the quick scan has finished or something new was
          // found. For example, an empty batch with quickScanFinished false stays silent.
          if ((quickScanFinished) || (!empty))
          {
            RecordScanListener.this.manager.notifyDataFound(finished, quickScanFinished);
          }
        }
      }
    };
    MediaInfoLoader.loadMediaInfo(this.recordCache, files, loadCallback);
  }
}
