/*
 * Shows the size of the subtitle directory in the cache row and, on click, clears that directory
 * and the subtitle records. The size is measured inside a TaskExecutor task and written to the
 * description on the UI thread. The click handler reads the same cacheSize field.
 */
package com.cyvolio.thundervideo.settings.holder;

import android.app.Activity;
import android.view.View;

import com.n0909.watchnowpro.R;
import com.cyvolio.thunder.common.util.FileUtils;
import com.cyvolio.thunder.common.task.TaskExecutor;
import com.cyvolio.thunder.common.format.SizeFormatter;
import com.cyvolio.thunder.commonui.widget.Toaster;
import com.cyvolio.thundervideo.settings.SettingsAdapter;
import com.cyvolio.thundervideo.settings.item.ClearCacheItem;
import com.cyvolio.thundervideo.settings.item.SettingItem;
import com.cyvolio.vodplayer.subtitle.storage.SubtitleRecordManager;
import com.cyvolio.vodplayer.subtitle.util.SubtitleFileUtils;

/**
 * @功能描述: 缓存设置
 */
public final class CacheSettingHolder extends SettingItemHolder {

    /**
     * Volatile because the measuring task writes it and UI-thread code reads it; it keeps the last
     * measured value, which is 0 until the first measurement finishes.
     */
    volatile long cacheSize;
    SettingsAdapter adapter;
    Activity activity;

    public CacheSettingHolder(SettingsAdapter adapter, Activity activity, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.activity = activity;
        bindViews();
    }

    @Override
    public final void bind(SettingItem info) {
        // The shared bind runs first, then the description is replaced once the size is known.
        super.bind((ClearCacheItem) info);
        TaskExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                cacheSize = FileUtils.dirSize(SubtitleFileUtils.getSubtitleDir(activity));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // A zero size shows an empty description instead of a formatted 0.
                        if (cacheSize > 0) {
                            descView.setText(SizeFormatter.format(cacheSize));
                        } else {
                            descView.setText("");
                        }
                    }
                });
            }
        });

        itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // When nothing has been measured yet, or right after a clear, the click only shows
                // the no-cache toast.
                if (cacheSize > 0) {
                    // Zeroed at once so repeated clicks before the rebind do not delete again;
                    // notifyDataSetChanged then rebinds and remeasures.
                    cacheSize = 0;
                    FileUtils.deleteRecursively(SubtitleFileUtils.getSubtitleDir(activity).getPath());
                    SubtitleRecordManager.SingletonHolder.getInstance()
                            .clearAllRecords();
                    Toaster.show(activity, activity.getString(R.string.settings_cache_cleared));
                    adapter.notifyDataSetChanged();
                } else {
                    Toaster.show(activity, activity.getString(R.string.settings_no_cache));
                }
            }
        });
    }
}
