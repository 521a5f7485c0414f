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
import com.cyvolio.thundervideo.util.TimeOffsetSync;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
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
   * These two flags keep the database load from running twice or overlapping.
   */
  private boolean dataInitialized;
  private boolean dataLoading;
  /**
   * True from startScan until a finished notifyDataFound runs on the main thread.
   */
  private boolean scanning;
  private boolean quickScan;
  private boolean scanFinished;
  /**
   * Bound to the main looper, so the delayed fallback runs on the main thread.
   */
  private Handler handler = new Handler(Looper.getMainLooper());
  private List<RecordsChangeListener> listeners = new ArrayList();
  /**
   * Loaders that asked before the first database load completed. They are flushed once, when the
   * load arrives.
   */
  private List<RecordsLoadedListener> pendingLoaders = new ArrayList();
  /**
   * Fallback: if no qualifying scan notification cancels it within 3 s of startScan, listeners are
   * notified anyway.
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
    // The listener writes into the same cache this manager exposes. Field initializers have
    // already created it by this point.
    RecordScanListener localVideoScanListener = new RecordScanListener(records, this);
    scanner = new MediaFileManager(localVideoScanListener);
  }

  public static VideoRecordManager getInstance()
  {
    if (instance == null)
      synchronized (VideoRecordManager.class)
      {
        // Checked again under the lock so two racing threads build only one manager.
        if (instance == null)
          instance = new VideoRecordManager();
      }
    return instance;
  }

  /**
   * 将一个 listeners 通知添加进来
   * @param paramRecordsChangeListener
   */
  public final void addListener(RecordsChangeListener paramRecordsChangeListener) {
    List localList = listeners;
    // Duplicates are ignored, so each listener gets a notification once.
    boolean bool = localList.contains(paramRecordsChangeListener);
    if (!bool)
      listeners.add(paramRecordsChangeListener);
  }

  /**
   * 删除某个 listeners 通知
   * @param paramRecordsChangeListener
   */
  public final void removeListener(RecordsChangeListener paramRecordsChangeListener)
  {
    listeners.remove(paramRecordsChangeListener);
  }

  /**
   * 对某个视频进行重命名
   * @param item
   * @param paramString
   * @param paramDeleteListener
   */
  public final void renameRecord(final CardItem item, final String paramString, final DeleteListener paramDeleteListener)
  {
    // File work and cache updates happen on the file executor. The result is reported on the main
    // thread.
    TaskExecutor.fileExecutor.submit(new Runnable()
    {
      @Override
      public final void run()
      {
        String oldUri = item.getVideoRecord().getUri();
        // Changes go to a clone, so the card's own record keeps its old URI.
        VideoRecord copyRecord = item.getVideoRecord().clone();

        String newName = paramString;
        // Encrypted files keep the ".wnow" suffix on disk, while the title does not. Example:
        // "clip" becomes the file "clip.wnow" with the title "clip".
        if (copyRecord.isHasEncrypt())
        {
          StringBuilder localStringBuilder2 = new StringBuilder();
          localStringBuilder2.append(newName).append(".wnow");
          newName = localStringBuilder2.toString();
        }

        boolean renameTo = false;
        String uri = copyRecord.getUri();
        // check file
        if (!(TextUtils.isEmpty(uri))) {
          File file = new File(uri);
          // Only an existing regular file is renamed. An existing target blocks the rename, and
          // the result is then false.
          if ((file.exists()) && (file.isFile())) {
            // target file
            File target = new File(file.getParent() + File.separator + newName);
            // 看不存在目标文件就重命名原文件
            if (!target.exists())
              renameTo = file.renameTo(target);
          }
        }

        boolean bool = renameTo;
        if (bool)
        {
          if (VideoRecordDBHelper.getDao() != null)
          {
            File localFile = new File(copyRecord.getUri());
            String str2 = localFile.getParent();
            String str3 = newName;
            // The new URI is the old parent directory plus the new file name.
            File localFile2 = new File(str2, str3);
            String str4 = localFile2.getAbsolutePath();
            copyRecord.setUri(str4);
            copyRecord.setTitle(paramString);
            VideoRecordDBHelper.deleteAndInsertVideoRecord(copyRecord);
          }
          // The cache key is the lower-cased URI, so the old key is removed before the record is
          // re-added.
          VideoRecordManager.this.records.removeByUri(oldUri);
          VideoRecordManager.this.records.put(copyRecord);
          VideoRecordManager.this.notifyRecordsChanged();
        }
        // Reported whether or not the rename succeeded. A null listener is skipped.
        final VideoRecordManager.DeleteListener c = paramDeleteListener;
        final boolean z = bool;
        Runnable localRunnable = new Runnable()
        {
          @Override
          public final void run()
          {
            if (c != null)
              c.onDeleted(z);
          }
        };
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
    // Calls while a load is running, or after one has finished, do nothing.
    if ((!this.dataInitialized) && (!this.dataLoading))
    {
      this.dataLoading = true;
      DataLoadListener localDataLoadListener = new DataLoadListener()
      {
        @Override
        public final void onLoaded(Object paramObject)
        {
          List videoRecords = (List)paramObject;
          StringBuilder localStringBuilder = new StringBuilder();
          localStringBuilder.append("initData--dataLoaded--").append("size=").append(ListUtils.size(videoRecords));
          VideoRecordManager.this.dataInitialized = true;
          VideoRecordManager.this.dataLoading = false;
          VideoRecordCache localVideoRecordCache = VideoRecordManager.this.records;
          // The cache is cleared first, so records put before the load are replaced by the
          // database contents.
          localVideoRecordCache.records.clear();
          localVideoRecordCache.encryptedRecords.clear();
          VideoRecordManager.this.records.putAll(videoRecords);
          VideoRecordManager.this.updateNewestRecord();
          if (!VideoRecordManager.this.pendingLoaders.isEmpty())
          {
            VideoRecordManager localVideoRecordManager1 = VideoRecordManager.this;
            List localList = VideoRecordManager.this.pendingLoaders;
            int i = VideoRecordManager.this.pendingLoaders.size();
            // Copied into an array before clearing, because the loaders are called later on the
            // main thread.
            RecordsLoadedListener[] arrayOfVideoLoadedListener = (RecordsLoadedListener[])localList.toArray(new RecordsLoadedListener[i]);
            localVideoRecordManager1.notifyRecordsLoaded(arrayOfVideoLoadedListener);
            VideoRecordManager.this.pendingLoaders.clear();
          }
          // The scan starts only after the load, so the size check in MediaInfoLoader compares
          // against stored records.
          VideoRecordManager.this.startScan(false);
        }
      };
      VideoRecordDBHelper.loadAllVideoRecords(localDataLoadListener);
    }
  }

  public final void loadData(RecordsLoadedListener paramRecordsLoadedListener)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("loadData--").append("mIsDataInitialized=").append(this.dataInitialized).append("|").append("mIsDataLoading=").append(this.dataLoading).append("|").append("listener=").append(paramRecordsLoadedListener);
    // Already loaded: notify at once. Otherwise queue the listener and start a load if none is
    // running.
    if (this.dataInitialized)
    {
      RecordsLoadedListener[] arrayOfVideoLoadedListener = new RecordsLoadedListener[1];
      arrayOfVideoLoadedListener[0] = paramRecordsLoadedListener;
      notifyRecordsLoaded(arrayOfVideoLoadedListener);
    }
    else
    {
      boolean bool = this.pendingLoaders.contains(paramRecordsLoadedListener);
      if (!bool)
        this.pendingLoaders.add(paramRecordsLoadedListener);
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
        // The lists are built when the runnable runs on the main thread, not when
        // notifyRecordsLoaded was called.
        ArrayList<VideoRecord> localList1 = VideoRecordManager.this.records.getSortedRecords();
        ArrayList<VideoRecord> localList2 = VideoRecordManager.this.records.getSortedEncryptedRecords();
        VideoRecordManager.RecordsLoadedListener[] arrayOfVideoLoadedListener = listeners;
        int i = arrayOfVideoLoadedListener.length;
        for (int j = 0; j < i; j++)
        {
          VideoRecordManager.RecordsLoadedListener localVideoLoadedListener = arrayOfVideoLoadedListener[j];
          localVideoLoadedListener.onRecordsLoaded(localList1, localList2);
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
    // Each call overwrites quickScan and re-arms the 3-second fallback, even while a scan is
    // already running.
    this.quickScan = quickScan;
    handler.removeCallbacks(delayedScanTask);
    handler.postDelayed(delayedScanTask, 3000L);
    boolean nowScanning = this.scanning;
    // A call during a running scan starts no new scan.
    if (!nowScanning)
    {
      this.scanning = true;
      this.scanFinished = false;
      MediaFileManager localVideoScanner = this.scanner;
      VideoScanner scanner = localVideoScanner.scanner;
      boolean mScanning = scanner.scanning;
      // The scanner's own flag ensures the scan task is queued at most once while that flag is
      // set.
      if (!mScanning)
      {
        scanner.scanning = true;
        FullScanTask fullScanTask = new FullScanTask(scanner);
        TaskExecutor.scanExecutor.execute(fullScanTask);
      }
      localVideoScanner.monitor.start();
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
        // Only records whose files were actually deleted are removed from the cache and collected.
        ArrayList<VideoRecord> deleteRecords = new ArrayList<>(items.size());
        for (CardItem cardItem : items)
        {
          VideoRecord videoRecord1 = cardItem.getVideoRecord();
          String str = videoRecord1.getUri();
          boolean bool2 = FileUtils.deleteRecursively(str);
          if (!bool2) {
            continue;
          }

          VideoRecordCache cache = VideoRecordManager.this.records;
          cache.remove(videoRecord1);

          deleteRecords.add(videoRecord1);
        }
        // True only when every item was deleted. Example: 3 of 4 deleted gives false.
        final boolean z = deleteRecords.size() == items.size();
        // The listener must not be null. It is notified before the database delete and the change
        // notification below.
        TaskExecutor.runOnMainThread(new Runnable() {
          @Override
          public final void run() {
            listener.onDeleted(z);
          }
        });

        int j = deleteRecords.size();
        if (j > 0)
        {
          VideoRecordDBHelper.deleteVideoRecords(deleteRecords);
          TimeOffsetSync.getInstance().refresh();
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
        // scanning is cleared only on the main thread and only by a finished result.
        if (finished)
          scanning = false;
        boolean fQuickFinished = VideoRecordManager.this.quickScan;
        // Intermediate results reach listeners only in quick-scan mode, or once the quick pass or
        // the full scan is done. Any such result cancels the fallback.
        if (fQuickFinished || finished || quickScanFinished)
        {
          VideoRecordManager.this.handler.removeCallbacks(VideoRecordManager.this.delayedScanTask);
          ArrayList<VideoRecord> localList1 = VideoRecordManager.this.records.getSortedRecords();
          ArrayList<VideoRecord> localList2 = VideoRecordManager.this.records.getSortedEncryptedRecords();
          Iterator localIterator = listeners.iterator();
          while (true)
          {
            boolean bool = localIterator.hasNext();
            if (!bool)
              return;
            VideoRecordManager.RecordsChangeListener localRecordsChangeListener = (VideoRecordManager.RecordsChangeListener)localIterator.next();
            // Passes the current state: true means the scan is still running.
            boolean bool1 = scanning;
            localRecordsChangeListener.onScanResult(bool1, localList1, localList2);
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
        // The newest record is the unencrypted one with the latest last-play time and a play
        // position above 0. It is null when there is none.
        VideoRecord newestRecord = null;

        VideoRecordCache localVideoRecordCache = VideoRecordManager.this.records;
        if (!localVideoRecordCache.records.isEmpty())
        {
          for (VideoRecord localVideoRecord : localVideoRecordCache.records.values())
          {
            if (!localVideoRecord.isHasEncrypt() && localVideoRecord.getPlayPosition() > 0L)
            {
              if (newestRecord == null)
              {
                newestRecord = localVideoRecord;
                continue;
              }
              long l2 = localVideoRecord.getLastPlayTime();
              long l3 = newestRecord.getLastPlayTime();
              // On equal times the first record met is kept, and map iteration order is
              // unspecified.
              if (l2 > l3)
                newestRecord = localVideoRecord;
            }
          }
        }
        VideoRecord localVideoRecord1 = VideoRecordManager.this.newestPlayingRecord;
        // Compared by reference, so only a different object, or null, triggers a notification.
        if (localVideoRecord1 != newestRecord)
        {
          VideoRecordManager.this.newestPlayingRecord = newestRecord;
          VideoRecord localVideoRecord2 = newestRecord;
          VideoRecordManager.this.notifyNewestRecordChange(localVideoRecord2);
        }
      }
    };
    // Searches in the background; the listener call is posted to the main thread.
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
        VideoRecordManager.NewestRecordListener localNewestPlayingRecordListener = VideoRecordManager.this.newestRecordListener;
        // With no listener set, the change is dropped, though newestPlayingRecord is already
        // updated.
        if (localNewestPlayingRecordListener != null)
        {
          VideoRecordManager.NewestRecordListener localNewestPlayingRecordListener2 = VideoRecordManager.this.newestRecordListener;
          VideoRecord localVideoRecord = record;
          localNewestPlayingRecordListener2.onNewestChanged(localVideoRecord);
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
    // The lists are taken on the calling thread before posting, so listeners get the cache as it
    // was at call time.
    final List<VideoRecord> sortedList = records.getSortedRecords();
    final List<VideoRecord> encryList = records.getSortedEncryptedRecords();
    updateNewestRecord();
    Runnable localRunnable = new Runnable()
    {
      @Override
      public final void run()
      {
        Iterator listsIterator = listeners.iterator();
        while (true)
        {
          boolean bool = listsIterator.hasNext();
          if (!bool)
            return;
          RecordsChangeListener localRecordsChangeListener = (RecordsChangeListener)listsIterator.next();
          localRecordsChangeListener.onRecordsChanged(sortedList, encryList);
        }
      }
    };
    TaskExecutor.runOnMainThread(localRunnable);
  }

  public abstract interface RecordsLoadedListener {
    /**
     * 已经获取到视频信息，传入 ArrayList<VideoRecord>
     */
    void onRecordsLoaded(List<VideoRecord> list1, List<VideoRecord> list2);
  }

  public static abstract interface DeleteListener
  {
    public abstract void onDeleted(boolean paramBoolean);
  }

  public abstract interface NewestRecordListener {
    void onNewestChanged(VideoRecord record);
  }

  public abstract interface RecordsChangeListener {
    void onRecordsChanged(List<VideoRecord> list1, List<VideoRecord> list2);

    /**
     * 扫描结果通知：是否仍在扫描、普通视频列表、加密视频列表
     */
    void onScanResult(boolean paramBoolean, List<VideoRecord> list1, List<VideoRecord> list2);
  }

  public final class PrivacyCallback
          implements PrivacyFileManager.PrivacyListener
  {
    /**
     * May be null; the result is then not reported.
     */
    VideoRecordManager.DeleteListener callback;

    public PrivacyCallback(VideoRecordManager.DeleteListener callback)
    {
      this.callback = callback;
    }

    @Override
    public final void onComplete(final PrivacyFileManager.PrivacyResult result)
    {
      // A null or empty result leaves the cache alone but still reports to the callback.
      if (result.successRecords != null && !result.successRecords.isEmpty())
      {
        for (VideoRecord localVideoRecord : result.successRecords)
        {
          String pathBeforeEncrypt = localVideoRecord.getBeforeEncryptPath();
          // Each record moves from its pre-encryption path to its new key, going into the
          // encrypted map if it is flagged.
          VideoRecordManager.this.records.removeByUri(pathBeforeEncrypt);
          VideoRecordManager.this.records.put(localVideoRecord);
        }
        VideoRecordManager.this.notifyRecordsChanged();
      }
      Runnable localRunnable = new Runnable()
      {
        @Override
        public final void run()
        {
          VideoRecordManager.DeleteListener localDeleteListener = callback;
          if (localDeleteListener == null)
            return;
          // True unless the result reports a failure.
          callback.onDeleted(!result.hasFailures());
        }
      };
      TaskExecutor.runOnMainThread(localRunnable);
      // Detaches after one result, so each callback handles exactly one privacy operation.
      VideoRecordManager.this.privacyManager.listeners.remove(this);
    }
  }
}
