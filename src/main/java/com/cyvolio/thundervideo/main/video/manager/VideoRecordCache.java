/*
 * Holds video records in memory in two concurrent maps keyed by lower-cased uri. Each record is
 * placed in the plain or the encrypted map according to isHasEncrypt. Lookups and removals check
 * the plain map first and then the encrypted one. Sorted snapshots are built fresh on every call.
 * groupBySource buckets the plain records into VideoFolders sorted by the user's order.
 */
package com.cyvolio.thundervideo.main.video.manager;

import com.cyvolio.thunder.common.collection.ListUtils;
import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.thundervideo.main.video.folder.VideoFolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 视频记录的内存缓存
 */
public final class VideoRecordCache
{
  // VideoRecord 映射集合以原始文件小写路径为 key
  public ConcurrentHashMap<String, VideoRecord> records = new ConcurrentHashMap<>();
  // VideoRecord 加密映射集合以原始文件小写路径为 key
  ConcurrentHashMap<String, VideoRecord> encryptedRecords = new ConcurrentHashMap<>();

  /**
   * 缓存某个 video record 到集合中
   * @param record
   */
  public final void put(VideoRecord record) {
    // isHasEncrypt 代表文件是否做过加密处理，也就是是否放入隐藏空间
    if (record.isHasEncrypt())
      encryptedRecords.put(record.getUri().toLowerCase(), record);
    else
      records.put(record.getUri().toLowerCase(), record);
  }

  /**
   * 通过 uri 获取当前缓存中的视频信息
   * @param uri
   * @return
   */
  public final VideoRecord get(String uri) {
    // The uri must not be null. Lower-casing matches the keys that put stores.
    String key = uri.toLowerCase();
    // 优先拿未加密的 record
    VideoRecord record = records.get(key);
    // If both maps hold the key, the plain record is returned.
    if (record == null)
      record = encryptedRecords.get(key);
    return record;
  }

  /**
   * 缓存某一批视频信息
   * @param list
   */
  public final void putAll(List<VideoRecord> list)
  {
    if (!ListUtils.isEmpty(list))
    {
      for (VideoRecord record : list)
      {
        put(record);
      }
    }
  }

  /**
   * 批量删除某一批 records
   * @param list
   */
  public final void removeAll(List<VideoRecord> list)
  {
    // Unlike putAll, there is no empty check here, so the list must not be null.
    for (VideoRecord record : list)
    {
      remove(record);
    }
  }

  /**
   * 通过 record 删除缓存中的视频信息
   * @param record
   * @return
   */
  public final VideoRecord remove(VideoRecord record) {
    // Removes by uri, not by identity, so whatever record is stored under that lower-cased path is
    // removed.
    return removeByUri(record.getUri());
  }

  /**
   * 通过 uri 删除缓存中的视频信息
   * @param uri
   * @return
   */
  public final VideoRecord removeByUri(String uri) {
    String key = uri.toLowerCase();
    // 优先删除未加密的 record
    VideoRecord record = records.remove(key);
    // Only one entry is removed per call. If both maps hold the key, the encrypted one stays.
    if (record == null)
      record = encryptedRecords.remove(key);
    return record;
  }

  /**
   * 从当前视频缓存中获取一批视频集合，按创建时间从新到旧排序
   * @return
   */
  public final ArrayList<VideoRecord> getSortedRecords() {
    ArrayList<VideoRecord> sortedRecords = new ArrayList<>(records.values());
    FileOrderSettings.getInstance();
    // Always sorts newest-first by create time, whatever the user's fileOrder is, unlike
    // groupBySource.
    FileOrderSettings.sortRecords(sortedRecords, 0);
    return sortedRecords;
  }

  /**
   * 从当前视频加密缓存中获取一批视频集合，按加密时间从新到旧排序
   * @return
   */
  public final ArrayList<VideoRecord> getSortedEncryptedRecords() {
    ArrayList<VideoRecord> sortedRecords = new ArrayList<>(encryptedRecords.values());
    Collections.sort(sortedRecords, VideoRecord.sEncryptTimeDescComparator);
    return sortedRecords;
  }

  /**
   * 按照 sourceKey 进行分类文件夹
   * @return
   */
  public final HashMap<String, VideoFolder> groupBySource()
  {
    HashMap<String, VideoFolder> localHashMap = new HashMap<>();
    // Only plain records are grouped. Encrypted records never appear in folders.
    for (VideoRecord localVideoRecord : records.values())
    {
      String sourceKey = localVideoRecord.getSourceKey();
      VideoFolder localVideoFolder = localHashMap.get(sourceKey);
      if (localVideoFolder == null)
      {
        localVideoFolder = new VideoFolder(sourceKey);
        localHashMap.put(sourceKey, localVideoFolder);
      }
      localVideoFolder.videos.add(localVideoRecord);
    }
    for (VideoFolder localVideoFolder : localHashMap.values())
    {
      // Each folder is sorted by the user's current order, so name order applies here when
      // fileOrder is 1.
      FileOrderSettings.sortRecords(localVideoFolder.videos, FileOrderSettings.getInstance().fileOrder);
    }
    return localHashMap;
  }
}
