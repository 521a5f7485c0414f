/*
 * Shows the current video records in a two-column grid that starts in selection mode and lets the
 * user move the checked items into the private space. VideoRecordManager.loadData fills the
 * VideoListAdapter, and the adapter reports edit-mode and selection-count changes back to this
 * activity, which mirrors them on the EditBarController at the top. Bar actions arrive in
 * onActionSelected: 1 closes the page, and 6 either closes it when nothing is selected or hands
 * the selection to VideoActionHandler.confirmAddToPrivate and closes once that reports back.
 */
package com.cyvolio.thundervideo.main.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.n0909.watchnowpro.R;
import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.thunder.common.collection.ListUtils;
import com.cyvolio.thundervideo.main.video.adapter.CardItem;
import com.cyvolio.thundervideo.main.video.adapter.EditModeListener;
import com.cyvolio.thundervideo.main.video.adapter.SelectionCountListener;
import com.cyvolio.thundervideo.main.video.edit.EditBarController;
import com.cyvolio.thundervideo.main.video.edit.EditBarListener;
import com.cyvolio.thundervideo.main.video.edit.VideoActionHandler;
import com.cyvolio.thundervideo.main.video.list.GridSpacingItemDecoration;
import com.cyvolio.thundervideo.main.video.list.VideoListAdapter;
import com.cyvolio.thundervideo.main.video.manager.VideoRecordManager;
import com.cyvolio.thundervideo.main.view.ListEmptyView;

import java.util.List;

public class PrivateFileSelectorActivity extends AppCompatActivity implements EditModeListener, SelectionCountListener, VideoActionHandler.VideoActionHost, EditBarListener {

    /**
     * Receives item events from the adapter and runs the add-to-private confirmation, with this
     * activity as its host.
     */
    VideoActionHandler presenter;
    private VideoListAdapter adapter;
    private ListEmptyView emptyLayout;
    private EditBarController editBar;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_file_selector);

        editBar = new EditBarController(findViewById(R.id.edit_bar_top), null);
        editBar.mode = 2;
        // Passes the bar's own allSelected field back through setAllSelected so its display
        // matches that field before any selection exists.
        editBar.setAllSelected(editBar.allSelected);
        // Registering this activity routes bar actions to onActionSelected.
        editBar.listener = PrivateFileSelectorActivity.this;

        emptyLayout = (ListEmptyView) findViewById(R.id.empty_layout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        presenter = new VideoActionHandler(PrivateFileSelectorActivity.this);

        adapter = new VideoListAdapter(PrivateFileSelectorActivity.this, "private_file_selector");
        // Declares to RecyclerView that each item's id stays the same for the same record.
        adapter.setHasStableIds(true);
        adapter.editModeListener = this;
        adapter.selectionListener = this;
        adapter.itemListener = presenter;
        // Edit mode is switched on from the start rather than by the user.
        adapter.setEditMode(true);

        recyclerView.setHasFixedSize(true);
        // Two columns, spaced by GridSpacingItemDecoration.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(this));
        recyclerView.setAdapter(adapter);

        VideoRecordManager.getInstance().loadData(new VideoRecordManager.RecordsLoadedListener() {
            @Override public void onRecordsLoaded(List<VideoRecord> currentRecords, List<VideoRecord> encryptedRecords) {
                if (null != adapter) {
                    // Only the current records fill the list; an empty list shows emptyLayout and
                    // any other list hides it.
                    adapter.setRecords(currentRecords);
                    if (currentRecords.isEmpty()) {
                        emptyLayout.show();
                    } else {
                        emptyLayout.hide();
                    }
                }
            }
        });
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows the bar in edit mode and sets it to GONE otherwise; on entering edit mode the count
     * restarts at 0 and the select-all state is read from the adapter, false when there is no
     * adapter.
     */
    @Override public void onEditModeChanged(boolean editMode) {
        int visibility = editMode ? View.VISIBLE : View.GONE;
        if (null != editBar) {
            editBar.setBarVisibility(visibility);
            if (editMode) {
                editBar.updateCount(0);
                boolean allSelected = null != adapter && adapter.isAllSelected();
                editBar.setAllSelected(allSelected);
            }
        }
    }

    @Override public void onActionSelected(int action) {
        if (action == 1) {
            finish();
            return;
        }
        if (action == 6) {
            // With nothing selected, action 6 just closes the page without asking anything.
            if (ListUtils.isEmpty(adapter.getSelectedItems())) {
                finish();
            } else {
                // 加入私密空间
                int from = getIntent().getIntExtra("report_from", 3);
                // The report source comes from the launching intent's "report_from" extra, 3 when
                // absent, and is passed with "private" to the confirmation.
                presenter.confirmAddToPrivate(adapter.getSelectedItems(), from, "private", new VideoRecordManager.DeleteListener() {
                    @Override public void onDeleted(boolean successful) {
                        // The page closes whatever value successful has.
                        finish();
                    }
                });
            }
        }
    }

    @Override public void onSelectionCountChanged(int count, boolean selectedAll) {
        if (null != editBar) {
            adapter.getSelectedItems();
            // Forwards the adapter's count and select-all flag to the bar.
            editBar.update(count, selectedAll);
        }
    }

    @Override public void deleteItems(List<CardItem> items) {

    }

    @Override public void renameItem(CardItem item, String newName) {

    }

    /**
     * Hands this activity to VideoActionHandler as its host activity.
     */
    @Override public Activity getActivity() {
        return this;
    }

    @Override public void openItem(@Nullable CardItem item) {

    }

    @Override public void showLoading() {

    }

    @Override public void onVisibleToUser() {

    }

    @Override public void refreshList() {

    }

}
