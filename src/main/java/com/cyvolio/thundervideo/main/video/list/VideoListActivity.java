/*
 * Lists the videos of one source folder in a two-column grid. It offers a sort popup,
 * pull-to-rescan, and an edit mode for bulk delete or move-to-private. A summary line shows the
 * video count and total size. The folder arrives as a Parcelable extra through start(). onCreate
 * shows the folder's videos from that extra and only then registers a listener on the shared
 * VideoRecordManager. On each scan result or record change, the listener looks the folder up again
 * by title, replaces the list, and finishes the activity if the folder is gone. The activity also
 * serves as the edit-mode, selection-count, action-host and edit-bar callback for the adapter, the
 * VideoActionHandler and the edit bar. The manager listener is removed in onDestroy.
 */
package com.cyvolio.thundervideo.main.video.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.n0909.watchnowpro.R;
import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.thunder.common.collection.ListUtils;
import com.cyvolio.thunder.common.format.SizeFormatter;
import com.cyvolio.thunder.commonui.dialog.LoadingDialog;
import com.cyvolio.thunder.commonui.widget.NavigationTitleBar;
import com.cyvolio.thunder.commonui.widget.Toaster;
import com.cyvolio.thundervideo.app.ThunderApplication;
import com.cyvolio.thundervideo.main.PlayerStats;
import com.cyvolio.thundervideo.main.scan.SourceRegistry;
import com.cyvolio.thundervideo.main.scan.SourceTag;
import com.cyvolio.thundervideo.main.video.adapter.CardItem;
import com.cyvolio.thundervideo.main.video.adapter.EditModeListener;
import com.cyvolio.thundervideo.main.video.adapter.SelectionCountListener;
import com.cyvolio.thundervideo.main.video.edit.EditBarController;
import com.cyvolio.thundervideo.main.video.edit.EditBarListener;
import com.cyvolio.thundervideo.main.video.edit.VideoActionHandler;
import com.cyvolio.thundervideo.main.video.folder.VideoFolder;
import com.cyvolio.thundervideo.main.video.manager.FileOrderSettings;
import com.cyvolio.thundervideo.main.video.manager.VideoRecordManager;
import com.cyvolio.thundervideo.main.video.manager.VideoRecordUtils;
import com.cyvolio.thundervideo.main.view.ListEmptyView;

import java.util.List;

public class VideoListActivity extends AppCompatActivity implements EditModeListener, SelectionCountListener,
        VideoActionHandler.VideoActionHost, EditBarListener {
    private static final String EXTRA_FOLDER_INFO = "extra_folder_info";
    /**
     * Shared singleton. The listener registered on it refers to this activity, so it is removed in
     * onDestroy.
     */
    VideoRecordManager folderManager = VideoRecordManager.getInstance();
    /**
     * Runs the confirmations for bulk edit-bar actions and also receives the adapter's item
     * events.
     */
    VideoActionHandler selector;
    private NavigationTitleBar titleBar;
    private EditBarController editBar;
    private SwipeRefreshLayout refreshLayout;
    private VideoListAdapter adapter;
    private ListEmptyView emptyView;
    private TextView descriptionView;
    private VideoFolder folderInfo;
    /**
     * Bound to the main looper and used for the delayed post after a delete. Its queue is cleared
     * in onDestroy so no post runs after the activity is gone.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private LoadingDialog loadingDialog = null;
    private long loadStartTime = -1;
    /**
     * Both callbacks run the same steps. The folder is found by title in a fresh grouping of all
     * records, so renames or deletions elsewhere show up here.
     */
    private VideoRecordManager.RecordsChangeListener folderChangeListener = new VideoRecordManager.RecordsChangeListener() {
        @Override
        public void onScanResult(boolean scanning, List<VideoRecord> records, List<VideoRecord> encryptedRecords) {
            if (refreshLayout != null) {
                // Stops the spinner started by pull-to-refresh, whatever the scan found.
                refreshLayout.setRefreshing(false);
            }
            // A null result means no record remains in this group, for example after every video
            // in it was deleted. The screen then closes.
            VideoFolder folder = folderManager.records.groupBySource().get(folderInfo.title);
            if (folder == null) {
                finish();
                return;
            }
            if (adapter != null) {
                // The stored folder is replaced so later lookups and the summary use the updated
                // group.
                folderInfo = folder;
                adapter.setRecords(folder.videos);
                updateDescription(ListUtils.count(folder.videos), VideoRecordUtils.totalSize(folder.videos));
            }
        }

        @Override
        public void onRecordsChanged(List<VideoRecord> records, List<VideoRecord> encryptedRecords) {
            VideoFolder folder = folderManager.records.groupBySource().get(folderInfo.title);
            if (folder == null) {
                finish();
                return;
            }
            if (adapter != null) {
                folderInfo = folder;
                adapter.setRecords(folder.videos);
                updateDescription(ListUtils.count(folder.videos), VideoRecordUtils.totalSize(folder.videos));
            }
        }
    };

    /**
     * The only supported entry point: onCreate reads folderInfo.title unconditionally, so the
     * extra must be present.
     */
    public static void start(Context context, VideoFolder folder) {
        Intent intent = new Intent(context, VideoListActivity.class);
        intent.putExtra(EXTRA_FOLDER_INFO, folder);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any view setup because the title, the list and the description all depend on
        // it.
        folderInfo = getIntent().getParcelableExtra(EXTRA_FOLDER_INFO);
        setContentView(R.layout.activity_video_list);
        final View sortView = findViewById(R.id.iv_sort);
        sortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SortOptionWindow w = new SortOptionWindow(VideoListActivity.this);
                w.sortListener = new SortOptionWindow.SortOrderListener() {
                    @Override
                    public void onSortSelected(final int sort) {
                        FileOrderSettings settings = FileOrderSettings.getInstance();
                        // Persist the new order only when it changed, then let the manager re-sort.
                        if (sort != settings.fileOrder) {
                            settings.fileOrder = sort;
                            // The in-memory value is set first so code reading FileOrderSettings
                            // sees it immediately. apply writes the "file_order" preference
                            // asynchronously.
                            ThunderApplication.getAppContext().getSharedPreferences("folder_file_order", Context.MODE_PRIVATE).edit()
                                    .putInt("file_order", sort).apply();
                            folderManager.onFileOrderChanged();
                        }
                    }
                };
                w.showAsDropDown(sortView);
            }
        });

        titleBar = (NavigationTitleBar) findViewById(R.id.nav_title_bar);
        titleBar.setOnBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        View editBarTop = findViewById(R.id.edit_bar_top);
        View editBarBottom = findViewById(R.id.edit_bar_bottom);
        editBar = new EditBarController(editBarTop, editBarBottom);
        editBar.listener = this;

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Rescans without blocking. The result arrives in onScanResult, which also stops
                // the spinner.
                folderManager.startScan(false);
            }
        });

        final String title = folderInfo.title;
        // Known sources show their string-resource label, and any other folder shows its raw
        // title.
        SourceTag sourceTag = SourceRegistry.getInstance().sourcesByName.get(title);
        if (sourceTag != null) {
            titleBar.setTitle(sourceTag.labelRes);
        } else {
            titleBar.setTitle(title);
        }

        emptyView = (ListEmptyView) findViewById(R.id.empty_layout);
        emptyView.setEmptyImage(R.drawable.empty_folder_icon);
        emptyView.setEmptyText(R.string.folder_empty_text);

        descriptionView = (TextView) findViewById(R.id.tv_description);
        descriptionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        selector = new VideoActionHandler(this);
        adapter = new VideoListAdapter(this, "VideoListActivity");
        adapter.setHasStableIds(true);
        adapter.editModeListener = this;
        adapter.selectionListener = this;
        adapter.itemListener = selector;
        // The RecyclerView's own size does not change when items are added or removed.
        recyclerView.setHasFixedSize(true);
        // The column count of 2 must match GridSpacingItemDecoration's spanCount, or the margins
        // go to the wrong columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(this));
        recyclerView.setAdapter(adapter);
        adapter.setRecords(folderInfo.videos);
        updateDescription(ListUtils.count(folderInfo.videos), VideoRecordUtils.totalSize(folderInfo.videos));

        // Registered after the initial fill, so the first display comes from the intent extra and
        // later updates come from the manager.
        folderManager.addListener(folderChangeListener);
    }

    /**
     * A count of 0 hides the line. A count of 1 uses the singular string. Larger counts are
     * formatted into the plural string, so 3 videos give that string with 3 inserted, then a space
     * and the formatted total size.
     */
    private void updateDescription(
            int count, long totalSize) {
        if (count == 0) {
            descriptionView.setVisibility(View.GONE);
            return;
        }
        descriptionView.setVisibility(View.VISIBLE);
        if (count > 1) {
            String format = String.format(getString(R.string.video_folder_counts), count) + " " + SizeFormatter.format(totalSize);
            descriptionView.setText(format);
        } else {
            String value = getString(R.string.video_folder_count) + " " + SizeFormatter.format(totalSize);
            descriptionView.setText(value);
        }
    }

    @Override
    public void onBackPressed() {
        // While editing, back only leaves edit mode. A second back then closes the screen.
        if (adapter != null && adapter.editMode) {
            adapter.setEditMode(false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Removing the listener first stops manager callbacks from reaching a destroyed activity.
        folderManager.removeListener(folderChangeListener);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void deleteItems(List<CardItem> items) {
        // The loading dialog stays up until the callback runs. Its result is posted 500ms later on
        // the main handler, where refreshList hides the dialog, a toast reports success or
        // failure, and edit mode ends.
        showLoading();
        folderManager.deleteItems(items, new VideoRecordManager.DeleteListener() {
            @Override
            public void onDeleted(final boolean success) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null) {
                            refreshList();
                            if (success) {
                                Toaster.show(VideoListActivity.this, getString(R.string.video_delete_success_toast));
                            } else {
                                Toaster.show(VideoListActivity.this, getString(R.string.video_delete_fail_toast));
                            }
                            adapter.setEditMode(false);
                        }
                    }
                }, 500);
            }
        });

        // Reported as soon as the delete starts, before its result is known.
        PlayerStats.reportFilmSelect("del", "folders");
    }

    @Override
    public void renameItem(CardItem item, String newName) {
        folderManager.renameRecord(item, newName, null);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Enters edit mode with the given item already selected. A null item enters edit mode with
     * nothing preselected.
     */
    @Override
    public void openItem(@Nullable CardItem item) {
        if (adapter != null) {
            adapter.setEditMode(true);
            if (item != null) {
                item.selected = true;
            }
            adapter.notifySelectionChanged();
        }
    }

    @Override
    public void onVisibleToUser() {
        if (adapter != null) {
            adapter.setEditMode(false);
        }
    }

    @Override
    public void showLoading() {
        // Created once and reused for later loads.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadStartTime = System.currentTimeMillis();
        loadingDialog.setMessage(getString(R.string.upgrade_loading_tips));
        // Not cancelable, so the user cannot dismiss it while a delete is running.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    @Override
    public void refreshList() {
        loadStartTime = -1;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onEditModeChanged(boolean editMode) {
        // Entering edit mode swaps the title bar for the edit bar and resets the count to 0. It
        // also disables pull-to-refresh so a swipe cannot trigger a rescan mid-selection. Leaving
        // edit mode reverses these steps.
        int visibility = editMode ? View.VISIBLE : View.GONE;
        if (editBar != null) {
            editBar.setBarVisibility(visibility);
            if (editMode) {
                editBar.updateCount(0);
                editBar.setAllSelected(adapter != null && adapter.isAllSelected());
            }
        }
        if (this.titleBar != null) {
            if (editMode) {
                this.titleBar.setVisibility(View.GONE);
            } else {
                this.titleBar.setVisibility(View.VISIBLE);
            }
        }
        if (refreshLayout != null) {
            refreshLayout.setEnabled(!editMode);
        }
    }

    @Override
    public void onActionSelected(int action) {
        // Action codes: 1 ends edit mode, 2 selects all, 3 deselects all, 0 asks to delete the
        // selection, and 5 asks to move the selection to the private list.
        if (action == 1) {
            // Finish edit mode
            if (adapter != null) {
                adapter.setEditMode(false);
            }
        } else if (action == 2) {
            if (adapter != null) {
                adapter.selectAll();
            }
        } else if (action == 3) {
            if (adapter != null) {
                adapter.deselectAll();
            }
        } else if (action == 0) {
            selector.confirmDelete(adapter.getSelectedItems());
        } else if (action == 5) {
            // Uses mode 2 and the "folders" source, whereas a single card's option menu passes 1.
            selector.confirmAddToPrivate(adapter.getSelectedItems(), 2, "folders", null);
        }
    }

    @Override
    public void onSelectionCountChanged(int selectionCount, boolean selectedAll) {
        if (editBar != null) {
            adapter.getSelectedItems();
            editBar.update(selectionCount, selectedAll);
        }
    }
}
