/*
 * Keeps the user's list-sort choice and sorts record lists by it. The singleton reads the stored
 * order once, when it is first created. The static sortRecords turns an order value into one of
 * the VideoRecord comparators and sorts the caller's list in place. OrderChangeListener is the
 * hook that RefreshCallback implements to resend lists after the order changes.
 */
package com.cyvolio.thundervideo.main.video.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.thundervideo.app.ThunderApplication;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

/**
 * 文件排序用 settings, 主要用于用户设置 list 排序
 */
public class FileOrderSettings
{
  private static FileOrderSettings instance;
  /**
   * Read from preferences only in the constructor, so a later change to the stored value is not
   * seen here. sortRecords treats 1 as name order and any other value as newest-first.
   */
  public int fileOrder = 0;

  private FileOrderSettings()
  {
    Context localContext = ThunderApplication.getAppContext();
    SharedPreferences localSharedPreferences = localContext.getSharedPreferences("folder_file_order", Context.MODE_PRIVATE);
    this.fileOrder = localSharedPreferences.getInt("file_order", 0);
  }

  /**
   * 获取单例 instance
   * @return
   */
  public static FileOrderSettings getInstance()
  {
    // The instance is created lazily on the first call and then reused for the life of the
    // process.
    if (instance == null)
      synchronized (FileOrderSettings.class)
      {
        if (instance == null)
          instance = new FileOrderSettings();
      }
    return instance;
  }

  /**
   * 根据给定的排序规则传进来的 records 进行排序
   * @param records
   * @param fileOrders
   */
  public static void sortRecords(List<VideoRecord> records, int fileOrders)
  {
    // 创建比较 records list 中元素的 comparator 比较器
    Comparator localComparator = null;
    // Only 1 selects ascending name order. Every other value, including the default 0 or a value
    // such as 2, selects descending create time.
    if (fileOrders == 1)
      localComparator = VideoRecord.sNameAscComparator;
    else
      localComparator = VideoRecord.sCreateTimeDescComparator;

    // record 转数组
    Object[] arr = records.toArray();
    // 数组排序
    Arrays.sort(arr, localComparator);
    // 获取 records list 的迭代器
    ListIterator it = records.listIterator();
    // Writing back through the ListIterator puts the sorted elements into the caller's own list,
    // so the list must support set(). Its size never changes.
    for (int i = 0; i < arr.length; i++) {
      it.next();
      it.set(arr[i]);
    }
  }

  public interface OrderChangeListener
  {
    void onChanged();
  }
}
