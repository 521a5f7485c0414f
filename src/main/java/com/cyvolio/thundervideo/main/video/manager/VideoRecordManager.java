/*
 * Coordinates video records for the whole app as a singleton that owns the cache, the scanner and
 * the listener lists. initData loads records from the database, fills the cache, answers any
 * queued loaders and starts a full scan. Scan results come back through RecordScanListener into
 * notifyDataFound and notifyRecordsChanged, which post sorted snapshots to listeners on the main
 * thread. Rename and delete run on the file executor and update the file system, database and
 * cache before notifying. The state flags decide whether a load or a scan is started again.
 */
package com.cyvolio.thundervideo.main.video.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyvolio.thunder.common.collection.ListUtils;
import com.cyvolio.thunder.common.database.DataLoadListener;
import com.cyvolio.thunder.common.database.helper.VideoRecordDBHelper;
import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.thunder.common.task.TaskExecutor;
import com.cyvolio.thunder.common.util.FileUtils;
import com.cyvolio.thundervideo.main.privacy.PrivacyFileManager;
import com.cyvolio.thundervideo.main.scan.FullScanTask;
import com.cyvolio.thundervideo.main.scan.MediaFileManager;
import com.cyvolio.thundervideo.main.scan.VideoScanner;
import com.cyvolio.thundervideo.main.video.adapter.CardItem;
import com.cyvolio.thundervideo.util.StorageSpace;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频 records 管理器
 */
public class VideoRecordManager
{
  private static volatile VideoRecordManager instance;
  public VideoRecord newestPlayingRecord;
  public NewestRecordListener newestRecordListener;
  /**
   * Set once the database load completes. After that, loadData answers at once instead of
   * queueing.
   */
  private boolean dataInitialized;
  /**
   * True while the database load is in flight, so repeated initData calls start only one load.
   */
  private boolean dataLoading;
  /**
   * True from startScan until a finished scan result is handled on the main thread.
   */
  private boolean scanning;
  private boolean quickScan;
  private boolean scanFinished;
  /**
   * Uses the main looper, so delayedScanTask runs on the main thread.
   */
  private Handler handler = new Handler(Looper.getMainLooper());
  private List<RecordsChangeListener> listeners = new ArrayList();
  private List<RecordsLoadedListener> pendingLoaders = new ArrayList();
  /**
   * Fallback for when no quick-scan signal arrives in time. Three seconds after startScan,
   * listeners still get a result. Passing quickScanFinished as true forces delivery.
   */
  private Runnable delayedScanTask = new Runnable()
  {
    @Override
    public final void run()
    {
      notifyDataFound(!scanning, true);
    }
  };
  public VideoRecordCache records = new VideoRecordCache();
  public PrivacyFileManager privacyManager = PrivacyFileManager.getInstance();
  private MediaFileManager scanner;

  private VideoRecordManager()
  {
    // The listener shares this cache, so scan results update the same records the manager hands
    // out.
    RecordScanListener localVideoScanListener = new RecordScanListener(records, this);
    scanner = new MediaFileManager(localVideoScanListener);
  }

  public static VideoRecordManager getInstance()
  {
    if (instance == null)
      synchronized (VideoRecordManager.class)
      {
        if (instance == null)
          instance = new VideoRecordManager();
      }
    return instance;
  }

  /**
   * 将一个 listeners 通知添加进来
   * @param listener
   */
  public final void addListener(RecordsChangeListener listener) {
    // Duplicates are ignored. Listeners stay registered until removeListener is called.
    if (!listeners.contains(listener))
      listeners.add(listener);
  }

  /**
   * 删除某个 listeners 通知
   * @param listener
   */
  public final void removeListener(RecordsChangeListener listener)
  {
    listeners.remove(listener);
  }

  /**
   * 对某个视频进行重命名
   * @param item
   * @param title
   * @param listener
   */
  public final void renameRecord(final CardItem item, final String title, final DeleteListener listener)
  {
    TaskExecutor.fileExecutor.submit(new Runnable()
    {
      @Override
      public final void run()
      {
        String oldUri = item.getVideoRecord().getUri();
        // The rename works on a clone, so a failed rename leaves the record in the cache
        // untouched.
        VideoRecord copyRecord = item.getVideoRecord().clone();

        String newName = title;
        if (copyRecord.isHasEncrypt())
        {
          // For encrypted records, the extension is appended to the new file name. For example,
          // the title clip becomes clip.wnow on disk, while the title stays clip.
          newName = newName + ".wnow";
        }

        boolean renameTo = false;
        String uri = copyRecord.getUri();
        // check file
        if (!(TextUtils.isEmpty(uri))) {
          File file = new File(uri);
          if ((file.exists()) && (file.isFile())) {
            // target file
            File target = new File(file.getParent() + File.separator + newName);
            // 看不存在目标文件就重命名原文件
            if (!target.exists())
              renameTo = file.renameTo(target);
          }
        }

        if (renameTo)
        {
          // The database is updated only when a DAO exists. The cache is updated either way.
          if (VideoRecordDBHelper.getDao() != null)
          {
            File localFile = new File(copyRecord.getUri());
            File renamedFile = new File(localFile.getParent(), newName);
            copyRecord.setUri(renamedFile.getAbsolutePath());
            copyRecord.setTitle(title);
            VideoRecordDBHelper.deleteAndInsertVideoRecord(copyRecord);
          }
          // The old key is removed before the put, because a new path gives a different key and
          // the old entry would otherwise remain.
          VideoRecordManager.this.records.removeByUri(oldUri);
          VideoRecordManager.this.records.put(copyRecord);
          VideoRecordManager.this.notifyRecordsChanged();
        }
        final boolean renamed = renameTo;
        Runnable localRunnable = new Runnable()
        {
          @Override
          public final void run()
          {
            if (listener != null)
              listener.onDeleted(renamed);
          }
        };
        // The result goes to listener.onDeleted on the main thread. A null listener is skipped.
        TaskExecutor.runOnMainThread(localRunnable);
      }
    });
  }

  /**
   * 从本地数据库加载视频信息并初始化缓存，随后开始扫描
   */
  public final void initData()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("initData--").append("mIsDataInitialized=").append(this.dataInitialized).append("|").append("mIsDataLoading=").append(this.dataLoading);
    // Does nothing if the data is already loaded or is being loaded.
    if ((!this.dataInitialized) && (!this.dataLoading))
    {
      this.dataLoading = true;
      DataLoadListener localDataLoadListener = new DataLoadListener()
      {
        @Override
        public final void onLoaded(Object data)
        {
          List videoRecords = (List)data;
          StringBuilder localStringBuilder = new StringBuilder();
          localStringBuilder.append("initData--dataLoaded--").append("size=").append(ListUtils.size(videoRecords));
          VideoRecordManager.this.dataInitialized = true;
          VideoRecordManager.this.dataLoading = false;
          // Both maps are cleared first so that the cache holds exactly the database contents.
          VideoRecordManager.this.records.records.clear();
          VideoRecordManager.this.records.encryptedRecords.clear();
          VideoRecordManager.this.records.putAll(videoRecords);
          VideoRecordManager.this.updateNewestRecord();
          if (!VideoRecordManager.this.pendingLoaders.isEmpty())
          {
            // The pending listeners are copied before the clear, because notifyRecordsLoaded reads
            // them later on the main thread.
            RecordsLoadedListener[] loaders = VideoRecordManager.this.pendingLoaders.toArray(new RecordsLoadedListener[VideoRecordManager.this.pendingLoaders.size()]);
            VideoRecordManager.this.notifyRecordsLoaded(loaders);
            VideoRecordManager.this.pendingLoaders.clear();
          }
          // The scan that follows the first load is always a full, non-quick scan.
          VideoRecordManager.this.startScan(false);
        }
      };
      VideoRecordDBHelper.loadAllVideoRecords(localDataLoadListener);
    }
  }

  public final void loadData(RecordsLoadedListener listener)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("loadData--").append("mIsDataInitialized=").append(this.dataInitialized).append("|").append("mIsDataLoading=").append(this.dataLoading).append("|").append("listener=").append(listener);
    // Once the data is loaded, the listener is answered right away. Otherwise it is queued once,
    // and a load starts if none is running.
    if (this.dataInitialized)
    {
      notifyRecordsLoaded(new RecordsLoadedListener[] { listener });
    }
    else
    {
      if (!this.pendingLoaders.contains(listener))
        this.pendingLoaders.add(listener);
      if (!this.dataLoading)
        initData();
    }
  }

  private void notifyRecordsLoaded(final RecordsLoadedListener[] listeners)
  {
    // A null or empty array posts nothing.
    if (listeners == null) {
      return;
    }
    int length = listeners.length;
    if (length == 0) {
      return;
    }
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("notifyVideoRecordLoaded--").append("size=").append(ListUtils.size(records.records.values()));
    Runnable localRunnable = new Runnable()
    {
      @Override
      public final void run()
      {
        // The snapshots are taken when the runnable runs on the main thread, so they reflect the
        // cache at that moment.
        ArrayList<VideoRecord> sortedRecords = VideoRecordManager.this.records.getSortedRecords();
        ArrayList<VideoRecord> encryptedRecords = VideoRecordManager.this.records.getSortedEncryptedRecords();
        for (RecordsLoadedListener listener : listeners)
        {
          listener.onRecordsLoaded(sortedRecords, encryptedRecords);
        }
      }
    };
    TaskExecutor.runOnMainThread(localRunnable);
  }

  /**
   * 开始进行扫描文件
   * @param quickScan
   */
  public final void startScan(boolean quickScan)
  {
    // The quick flag and the 3-second fallback timer are reset on every call, even while a scan is
    // already running.
    this.quickScan = quickScan;
    handler.removeCallbacks(delayedScanTask);
    handler.postDelayed(delayedScanTask, 3000L);
    // A call during a scan only restarts the timer and starts no second scan.
    if (!this.scanning)
    {
      this.scanning = true;
      this.scanFinished = false;
      VideoScanner scanner = this.scanner.scanner;
      // The scanner's own flag ensures the scan task is queued at most once while that flag is
      // set.
      if (!scanner.scanning)
      {
        scanner.scanning = true;
        FullScanTask fullScanTask = new FullScanTask(scanner);
        TaskExecutor.scanExecutor.execute(fullScanTask);
      }
      this.scanner.monitor.start();
    }
  }

  /**
   * 删除某一批视频 CardItem
   * @param items
   * @param listener
   */
  public final void deleteItems(final List<CardItem> items, final DeleteListener listener)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("deleteItems--").append("items=").append(items);
    Runnable localRunnable = new Runnable()
    {
      @Override
      public final void run()
      {
        ArrayList<VideoRecord> deleteRecords = new ArrayList<>(items.size());
        for (CardItem cardItem : items)
        {
          VideoRecord record = cardItem.getVideoRecord();
          // Cache removal and counting happen only when the file was actually deleted.
          if (!FileUtils.deleteRecursively(record.getUri())) {
            continue;
          }

          VideoRecordManager.this.records.remove(record);

          deleteRecords.add(record);
        }
        // True only when every file was deleted. For example, with 3 items and 2 deleted it is
        // false, yet those 2 are still removed from the database. The listener must not be null.
        final boolean allDeleted = deleteRecords.size() == items.size();
        TaskExecutor.runOnMainThread(new Runnable() {
          @Override
          public final void run() {
            listener.onDeleted(allDeleted);
          }
        });

        // The database, storage figure and listeners are touched only if at least one file was
        // deleted.
        if (deleteRecords.size() > 0)
        {
          VideoRecordDBHelper.deleteVideoRecords(deleteRecords);
          StorageSpace.getInstance().refresh();
          VideoRecordManager.this.notifyRecordsChanged();
        }
      }
    };
    TaskExecutor.fileExecutor.submit(localRunnable);
  }

  final void notifyDataFound(final boolean finished, final boolean quickScanFinished)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("notifyDataFound--").append("size=").append(ListUtils.size(records.records.values())).append("|").append("isQuickScanFinished=").append(quickScanFinished);
    Runnable localRunnable = new Runnable()
    {
      @Override
      public final void run()
      {
        // Only a finished result clears scanning, and it is cleared on the main thread.
        if (finished)
          scanning = false;
        // Results are delivered only for a quick scan, a finished scan or a finished quick pass.
        // Other intermediate batches are dropped, and delivering cancels the 3-second fallback.
        if (VideoRecordManager.this.quickScan || finished || quickScanFinished)
        {
          VideoRecordManager.this.handler.removeCallbacks(VideoRecordManager.this.delayedScanTask);
          ArrayList<VideoRecord> sortedRecords = VideoRecordManager.this.records.getSortedRecords();
          ArrayList<VideoRecord> encryptedRecords = VideoRecordManager.this.records.getSortedEncryptedRecords();
          for (RecordsChangeListener listener : listeners)
          {
            // Listeners receive the scanning flag as updated just above.
            listener.onScanResult(scanning, sortedRecords, encryptedRecords);
          }
        }
      }
    };
    TaskExecutor.runOnMainThread(localRunnable);
  }

  /**
   * 找出最近播放过的未加密视频，变化时通知 listener
   */
  public final void updateNewestRecord()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("updateNewestRecord--").append("mNewestPlayingRecord=").append(newestPlayingRecord);
    Runnable localRunnable = new Runnable()
    {
      @Override
      public final void run()
      {
        VideoRecord newestRecord = null;

        VideoRecordCache localVideoRecordCache = VideoRecordManager.this.records;
        if (!localVideoRecordCache.records.isEmpty())
        {
          for (VideoRecord localVideoRecord : localVideoRecordCache.records.values())
          {
            // Only plain records with a positive play position count. The largest lastPlayTime
            // wins, and on a tie the first one met in map order is kept.
            if (!localVideoRecord.isHasEncrypt() && localVideoRecord.getPlayPosition() > 0L)
            {
              if (newestRecord == null)
              {
                newestRecord = localVideoRecord;
                continue;
              }
              if (localVideoRecord.getLastPlayTime() > newestRecord.getLastPlayTime())
                newestRecord = localVideoRecord;
            }
          }
        }
        // Compares by reference, so a different object with the same uri still triggers a
        // notification, and so does a change to null.
        if (VideoRecordManager.this.newestPlayingRecord != newestRecord)
        {
          VideoRecordManager.this.newestPlayingRecord = newestRecord;
          VideoRecordManager.this.notifyNewestRecordChange(newestRecord);
        }
      }
    };
    // The search runs in the background. Only the notification is posted to the main thread.
    TaskExecutor.runInBackground(localRunnable);
  }

  public final void notifyNewestRecordChange(final VideoRecord record)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("notifyNewestPlayingRecordChange--").append("newestRecord=").append(record);
    Runnable localRunnable = new Runnable()
    {
      @Override
      public final void run()
      {
        if (VideoRecordManager.this.newestRecordListener != null)
        {
          VideoRecordManager.this.newestRecordListener.onNewestChanged(record);
        }
      }
    };
    TaskExecutor.runOnMainThread(localRunnable);
  }

  /**
   * Re-sends the lists to every change listener after the file order changed.
   */
  public final void onFileOrderChanged()
  {
    new RefreshCallback(this).onChanged();
  }

  final void notifyRecordsChanged()
  {
    // Unlike notifyRecordsLoaded, the snapshots are taken on the calling thread before posting.
    final List<VideoRecord> sortedList = records.getSortedRecords();
    final List<VideoRecord> encryList = records.getSortedEncryptedRecords();
    updateNewestRecord();
    Runnable localRunnable = new Runnable()
    {
      @Override
      public final void run()
      {
        for (RecordsChangeListener listener : listeners)
        {
          listener.onRecordsChanged(sortedList, encryList);
        }
      }
    };
    TaskExecutor.runOnMainThread(localRunnable);
  }

  public interface RecordsLoadedListener {
    /**
     * 已经获取到视频信息，传入 ArrayList<VideoRecord>
     */
    void onRecordsLoaded(List<VideoRecord> records, List<VideoRecord> encryptedRecords);
  }

  public interface DeleteListener
  {
    void onDeleted(boolean success);
  }

  public interface NewestRecordListener {
    void onNewestChanged(VideoRecord record);
  }

  public interface RecordsChangeListener {
    void onRecordsChanged(List<VideoRecord> records, List<VideoRecord> encryptedRecords);

    /**
     * 扫描结果通知：是否仍在扫描、普通视频列表、加密视频列表
     */
    void onScanResult(boolean scanning, List<VideoRecord> records, List<VideoRecord> encryptedRecords);
  }

  public final class PrivacyCallback
          implements PrivacyFileManager.PrivacyListener
  {
    VideoRecordManager.DeleteListener callback;

    public PrivacyCallback(VideoRecordManager.DeleteListener callback)
    {
      this.callback = callback;
    }

    @Override
    public final void onComplete(final PrivacyFileManager.PrivacyResult result)
    {
      if (result.successRecords != null && !result.successRecords.isEmpty())
      {
        for (VideoRecord record : result.successRecords)
        {
          String pathBeforeEncrypt = record.getBeforeEncryptPath();
          // Removes the entry stored under the path before encryption, then puts the returned
          // record, which lands in whichever map its encrypt flag selects.
          VideoRecordManager.this.records.removeByUri(pathBeforeEncrypt);
          VideoRecordManager.this.records.put(record);
        }
        VideoRecordManager.this.notifyRecordsChanged();
      }
      Runnable localRunnable = new Runnable()
      {
        @Override
        public final void run()
        {
          if (callback == null)
            return;
          // Success means no failures at all. A null callback gets nothing.
          callback.onDeleted(!result.hasFailures());
        }
      };
      TaskExecutor.runOnMainThread(localRunnable);
      // The callback unregisters itself after its first result, so it handles one operation only.
      VideoRecordManager.this.privacyManager.listeners.remove(this);
    }
  }
}
