/*
 * Shows the scanned videos grouped into folders in a pull-to-refresh list. onCreate registers a
 * change listener with the shared VideoRecordManager, and onDestroy removes it. onCreateView
 * builds the views and then asks the manager to load records. The load callback and both listener
 * callbacks regroup the manager's records by source, replace the adapter's folders, stop the
 * spinners and switch the empty view. Pulling to refresh starts a scan, whose result comes back
 * through onScanResult.
 */
package com.cyvolio.thundervideo.main.video.folder;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.n0909.watchnowpro.R;
import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.thunder.common.collection.ListUtils;
import com.cyvolio.thundervideo.main.PageFragment;
import com.cyvolio.thundervideo.main.video.manager.VideoRecordManager;
import com.cyvolio.thundervideo.main.view.ListEmptyView;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * 这是视频文件的列表页面视图
 */
public final class FolderListFragment extends PageFragment {
    /**
     * Also marks whether onCreateView has run; the listener callbacks check it for null before
     * touching any view.
     */
    SwipeRefreshLayout swipeRefreshLayout;

    private boolean loaded = false;

    public static FolderListFragment newInstance(int pageIndex) {
        FolderListFragment fragment = new FolderListFragment();
        // 5 only sets the bundle's initial capacity; onCreate reads the page index back.
        Bundle args = new Bundle(5);
        args.putInt("page_index", pageIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // pageIndex is inherited from PageFragment; with no arguments it keeps the
            // superclass's value.
            pageIndex = getArguments().getInt("page_index");
        }
        // Registered before any views exist, so callbacks can come early, and the listener guards
        // against that. Pairs with removeListener in onDestroy.
        VideoRecordManager.getInstance().addListener(dataListener);
    }

    ConstraintLayout loadingIndicator;

    FolderAdapter adapter;

    ListEmptyView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_recycler_view_base_page, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The scan's outcome arrives in onScanResult, which stops the refresh animation.
                VideoRecordManager.getInstance().startScan(false);
            }
        });

        loadingIndicator = (ConstraintLayout) root.findViewById(R.id.loading_indicator);
        // Stays visible until the first load or change callback hides it.
        loadingIndicator.setVisibility(View.VISIBLE);

        emptyView = (ListEmptyView) root.findViewById(R.id.empty_layout);
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        adapter = new FolderAdapter();
        // The ids come from the adapter's position-based getItemId.
        adapter.setHasStableIds(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // The callback ignores its record arguments and regroups the manager's records field, so
        // it shows whatever the manager holds when it fires.
        VideoRecordManager.getInstance().loadData(new VideoRecordManager.RecordsLoadedListener() {
            @Override
            public void onRecordsLoaded(List<VideoRecord> records, List<VideoRecord> encryptedRecords) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                loadingIndicator.setVisibility(View.GONE);
                // groupBySource returns a HashMap, so the list follows the map's iteration order
                // and is never sorted.
                HashMap<String, VideoFolder> folders = VideoRecordManager.getInstance().records.groupBySource();
                Collection<VideoFolder> values = folders.values();
                // Cleared before refilling so stale folders disappear; notifyDataSetChanged then
                // rebinds every row.
                adapter.folders.clear();
                if (!ListUtils.isEmpty(values)) {
                    adapter.folders.addAll(values);
                }
                adapter.notifyDataSetChanged();
                // The check uses the map, which is empty exactly when no folder was added.
                if (folders.isEmpty()) {
                    emptyView.show();
                } else {
                    emptyView.hide();
                }
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Created with the fragment, before onCreate registers it.
     */
    private VideoRecordManager.RecordsChangeListener dataListener = new VideoRecordManager.RecordsChangeListener() {
        @Override
        public void onRecordsChanged(List<VideoRecord> records, List<VideoRecord> encryptedRecords) {
            // A callback that arrives before onCreateView has assigned the views is skipped; the
            // load in onCreateView shows the folders then.
            if (swipeRefreshLayout == null) {
                return;
            }
            swipeRefreshLayout.setRefreshing(false);
            loadingIndicator.setVisibility(View.GONE);
            HashMap<String, VideoFolder> folders = VideoRecordManager.getInstance().records.groupBySource();
            Collection<VideoFolder> values = folders.values();
            adapter.folders.clear();
            if (!ListUtils.isEmpty(values)) {
                adapter.folders.addAll(values);
            }
            adapter.notifyDataSetChanged();
            if (folders.isEmpty()) {
                emptyView.show();
            } else {
                emptyView.hide();
            }
        }

        @Override
        public void onScanResult(boolean scanning, List<VideoRecord> records, List<VideoRecord> encryptedRecords) {
            // Same guard as onRecordsChanged: with no views yet there is nothing to update.
            if (swipeRefreshLayout == null) {
                return;
            }
            // Ends the pull-to-refresh animation that onRefresh started; the scanning flag is not
            // read.
            swipeRefreshLayout.setRefreshing(false);
            loadingIndicator.setVisibility(View.GONE);
            HashMap<String, VideoFolder> folders = VideoRecordManager.getInstance().records.groupBySource();
            Collection<VideoFolder> values = folders.values();
            adapter.folders.clear();
            if (!ListUtils.isEmpty(values)) {
                adapter.folders.addAll(values);
            }
            adapter.notifyDataSetChanged();
            if (folders.isEmpty()) {
                emptyView.show();
            } else {
                emptyView.hide();
            }
        }
    };

    @Override
    public void onDestroy() {
        // Unregistering stops the manager from calling back into a destroyed fragment and its
        // views.
        VideoRecordManager.getInstance().removeListener(dataListener);
        super.onDestroy();
    }
}
