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
   * Lower-cased paths seen during the current scan, excluding cache entries. Cleared once a
   * finished scan has pruned the cache.
   */
  Set<String> scannedUris = new HashSet();
  VideoRecordCache recordCache;
  VideoRecordManager manager;

  public RecordScanListener(VideoRecordCache paramVideoRecordCache, VideoRecordManager paramVideoFileManager)
  {
    this.recordCache = paramVideoRecordCache;
    this.manager = paramVideoFileManager;
  }

  @Override
  public final void onFilesAdded(List<MediaFileInfo> paramList)
  {
    // Runs on the media executor. Only files missing from the cache, or whose size changed, come
    // back as records.
    MediaInfoLoader.loadMediaInfo(this.recordCache, paramList, new MediaInfoLoader.LoadCallback()
    {
      @Override
      public final void onRecordsReady(List<VideoRecord> paramAnonymousList)
      {
        if (!ListUtils.isEmpty(paramAnonymousList))
        {
          // Database first, then cache, then listeners. Listeners read the cache, so putAll must
          // come before the notification.
          VideoRecordDBHelper.insertVideoRecordList(paramAnonymousList);
          RecordScanListener.this.recordCache.putAll(paramAnonymousList);
          RecordScanListener.this.manager.notifyRecordsChanged();
        }
      }
    });
  }

  @Override
  public final void onFilesRemoved(List<MediaFileInfo> paramList)
  {
    ArrayList localArrayList = new ArrayList();
    Iterator localIterator = paramList.iterator();
    while (localIterator.hasNext())
    {
      // Lookup ignores case. Removed paths with no cached record are skipped.
      VideoRecord localVideoRecord = this.recordCache.get(((MediaFileInfo)localIterator.next()).path);
      if (localVideoRecord == null)
        continue;
      localArrayList.add(localVideoRecord);
    }
    // Nothing is written or notified when none of the removed paths were cached.
    if (!ListUtils.isEmpty(localArrayList))
    {
      VideoRecordDBHelper.deleteVideoRecords(localArrayList);
      this.recordCache.removeAll(localArrayList);
      this.manager.notifyRecordsChanged();
    }
  }

  @Override
  public final void onScanResult(final boolean finished, final boolean quickScanFinished, List<MediaFileInfo> paramList)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("onDataFound--finished=").append(finished).append("|fileSize=").append(ListUtils.size(paramList));
    if (!ListUtils.isEmpty(paramList))
    {
      for (MediaFileInfo localMediaFileInfo : paramList)
      {
        // Cache entries are never marked as seen. On a finished scan, any record whose URI matches
        // one counts as not found and is pruned.
        boolean bool2 = VideoFileUtils.isCacheEntry(localMediaFileInfo);
        if (bool2)
          continue;
        // Lower-cased to match the comparison made when pruning.
        this.scannedUris.add(localMediaFileInfo.path.toLowerCase());
      }
    }
    MediaInfoLoader.LoadCallback local1 = new MediaInfoLoader.LoadCallback()
    {
      @Override
      public final void onRecordsReady(List<VideoRecord> paramAnonymousList)
      {
        RecordScanListener.this.recordCache.putAll(paramAnonymousList);
        // Final batch: every cached record, plain or encrypted, whose lower-cased URI was not seen
        // in this scan is dropped from the cache.
        if (finished)
        {
          RecordScanListener localRecordScanListener = RecordScanListener.this;
          List<VideoRecord> localArrayList1 = new ArrayList<>();
          ArrayList<VideoRecord> localArrayList2 = new ArrayList<>();
          localArrayList2.addAll(localRecordScanListener.recordCache.encryptedRecords.values());
          localArrayList2.addAll(localRecordScanListener.recordCache.records.values());
          // 本次扫描未找到的记录视为已失效
          for (VideoRecord localVideoRecord : localArrayList2)
          {
            if (localRecordScanListener.scannedUris.contains(localVideoRecord.getUri().toLowerCase()))
              continue;
            localArrayList1.add(localVideoRecord);
          }
          // Cleared here so the next scan starts from an empty set.
          localRecordScanListener.scannedUris.clear();
          localRecordScanListener.recordCache.removeAll(localArrayList1);
          localArrayList2.removeAll(localArrayList1);
          VideoRecordDBHelper.clearAndInsertRecords(localArrayList2);
          // A finished scan always notifies with (true, true), even when this batch produced no
          // records.
          localRecordScanListener.manager.notifyDataFound(true, true);
        }
        else
        {
          boolean bool = ListUtils.isEmpty(paramAnonymousList);
          if (!bool)
            VideoRecordDBHelper.insertVideoRecordList(paramAnonymousList);
          // An intermediate batch notifies only when it added records or the quick pass has just
          // finished.
          if ((quickScanFinished) || (!bool))
          {
            VideoRecordManager localVideoRecordManager = RecordScanListener.this.manager;
            localVideoRecordManager.notifyDataFound(finished, quickScanFinished);
          }
        }
      }
    };
    MediaInfoLoader.loadMediaInfo(this.recordCache, paramList, local1);
  }
}
