/*
 * Helpers over VideoRecord: the total byte size of a list, and the derived source tag, folder name
 * and album key, worked out from the uri against SourceRegistry.
 */
package com.cyvolio.thundervideo.main.video.manager;

import android.text.TextUtils;

import com.cyvolio.thunder.common.collection.ListUtils;
import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.thundervideo.main.scan.SortedEntryList;
import com.cyvolio.thundervideo.main.scan.SourceRegistry;
import com.cyvolio.thundervideo.main.scan.SourceTag;

import java.util.Iterator;
import java.util.List;

/**
 * VideoRecord 一些方法的集合
 */
public final class VideoRecordUtils
{
  /**
   * 获取 records 中总的视频大小
   * @param recordList
   * @return
   */
  public static long totalSize(List<VideoRecord> recordList)
  {
    long totalSize = 0L;
    // A null or empty list gives 0.
    if (ListUtils.isEmpty(recordList))
      return 0L;
    for (VideoRecord localVideoRecord : recordList)
    {
      totalSize += localVideoRecord.getSize();
    }
    return totalSize;
  }

  /**
   * 填充一些 record 字段
   * @param record
   */
  public static void fillDerivedFields(VideoRecord record) {
    // 获取 VideoRecord 的 soucetag
    String tag = record.getSourceTag();
    // 为空就匹配一下
    if (TextUtils.isEmpty(tag)) {

      SourceRegistry registry = SourceRegistry.getInstance();
      String uri = record.getUri();
      // 按路径前缀查找对应的 SourceTag
      Iterator iterator = registry.sortedPaths.entries.iterator();
      Object matched;
      while (true) {
        if (!iterator.hasNext()) {
          matched = null;
          break;
        }
        SortedEntryList.SortedEntry entry = (SortedEntryList.SortedEntry) iterator.next();
        if (uri.startsWith(SortedEntryList.SortedEntry.keyOf(entry))) {
          matched = entry.value;
          break;
        }
      }
      SourceTag localSourceTag = (SourceTag) matched;
      String name = localSourceTag != null ? localSourceTag.name : "";
      record.setSourceTag(name);
    }
    String relativePath = record.getUri().replace(SourceRegistry.getInstance().rootPath, "");
    // The first path segment after the root becomes the folder name. For example, with root
    // /storage/emulated/0/ and uri /storage/emulated/0/Movies/a.mp4, the remainder is
    // Movies/a.mp4, giving Movies. A file directly under the root, or a remainder that starts with
    // /, gives SDCard.
    String folderName = relativePath.indexOf("/") > 0 ? relativePath.substring(0, relativePath.indexOf("/")) : "SDCard";
    record.setFolderName(folderName);

    // The album key comes from the source tag when there is one, and from the folder name
    // otherwise.
    if (!TextUtils.isEmpty(record.getSourceTag()))
      record.setAlbumKey(VideoRecord.albumKeyOfSourceTag(record.getSourceTag()));
    else
      record.setAlbumKey(VideoRecord.albumKeyOfFolderName(record.getFolderName()));
  }
}
