/*
 * Shows the videos kept in the private space as a two-column grid, where the user can import,
 * delete, rename or move them out. Records come from the shared VideoRecordManager: both
 * reloadRecords and the change listener put the protected list (pwdVideoRecords) into
 * VideoListAdapter and switch between the grid and the empty view. onCreate registers PrivacyState
 * with ForegroundTracker and onResume forwards to it, so leaving the app covers the screen and
 * coming back asks for the password. onDestroy removes that registration and resets the state.
 * Edit mode is driven by the adapter callbacks and by the EditBarController actions.
 */
package com.cyvolio.thundervideo.main.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import com.n0909.watchnowpro.R;
import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.thunder.common.stat.report.StatEvent;
import com.cyvolio.thunder.common.stat.report.StatEventFactory;
import com.cyvolio.thunder.common.stat.report.StatReporter;
import com.cyvolio.thunder.commonui.dialog.LoadingDialog;
import com.cyvolio.thunder.commonui.widget.NavigationTitleBar;
import com.cyvolio.thunder.commonui.widget.Toaster;
import com.cyvolio.thundervideo.app.ForegroundTracker;
import com.cyvolio.thundervideo.main.PlayerStats;
import com.cyvolio.thundervideo.main.privacy.widget.PrivateSpaceMenuPopupWindow;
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

/**
 * 私密空间文件列表页面
 */
public class PrivateSpaceActivity extends AppCompatActivity implements EditModeListener, SelectionCountListener, VideoActionHandler.VideoActionHost, EditBarListener {

    private ListEmptyView emptyView;
    private VideoListAdapter listAdapter;
    private NavigationTitleBar titleBar;
    private EditBarController editBar;
    private VideoRecordManager dataManager = VideoRecordManager.getInstance();
    VideoActionHandler fileActionHelper;
    private LoadingDialog loadingDialog = null;
    View moreButton;
    PrivateSpaceMenuPopupWindow popupMenu;

    /**
     * Both callbacks do the same work as reloadRecords. Only pwdVideoRecords, the private-space
     * list, is shown and the general videoRecords list is ignored. An empty list brings up the
     * empty view with its import button.
     */
    private VideoRecordManager.RecordsChangeListener dataListener = new VideoRecordManager.RecordsChangeListener() {
        @Override
        public void onScanResult(boolean scanning, List<VideoRecord> videoRecords, List<VideoRecord> pwdVideoRecords) {
            if (listAdapter != null) {
                listAdapter.setRecords(pwdVideoRecords);
                if (pwdVideoRecords.isEmpty()) {
                    emptyView.show();
                } else {
                    emptyView.hide();
                }
            }
        }

        @Override
        public void onRecordsChanged(List<VideoRecord> videoRecords, List<VideoRecord> pwdVideoRecords) {
            if (listAdapter != null) {
                listAdapter.setRecords(pwdVideoRecords);
                if (pwdVideoRecords.isEmpty()) {
                    emptyView.show();
                } else {
                    emptyView.hide();
                }
            }
        }
    };

    /**
     * 启动私密空间文件列表页
     */
    public static void launch(Context context) {
        // Opens the page as a normal entry, so onCreate sends the private_show stat event.
        launch(context, false);
    }

    /**
     * 启动私密空间文件列表页
     * @param isFromBackground 是从后台切换到前台启动该界面
     */
    public static void launch(Context context, boolean isFromBackground) {
        // The is_from_background extra is read in onCreate. When it is true, the stat report is
        // skipped so that returning from the background is not counted as a new visit.
        Intent intent = new Intent(context, PrivateSpaceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("is_from_background", isFromBackground);
        context.startActivity(intent);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops the window content from appearing in screenshots and screen
        // recordings, matching the cover view PrivacyState shows when the app goes to the
        // background.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE
                , WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_private_file_list);
        titleBar = (NavigationTitleBar) findViewById(R.id.nav_title_bar);
        titleBar.setOnBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        moreButton = titleBar.findViewById(R.id.menu_more);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup menu is built on the first tap and reused after that, so its
                // modify-PIN listener is attached only once.
                if (popupMenu == null) {
                    popupMenu = new PrivateSpaceMenuPopupWindow(PrivateSpaceActivity.this);
                    popupMenu.modifyPinListener = new PrivateSpaceMenuPopupWindow.OnModifyPinListener() {
                        @Override
                        public void onModifyPinClick() {
                            Context context = PrivateSpaceActivity.this;
                            Intent intent;
                            // When a password exists, changing the PIN goes through authentication
                            // first; otherwise the user creates one directly. Operation 2
                            // separates this from entering the space (1 in PrivacyGuide) and from
                            // re-authenticating after a background switch (3 in PrivacyState).
                            if (PasswordStore.hasPassword()) {
                                intent = new Intent(context, PasswordAuthActivity.class);
                            } else {
                                intent = new Intent(context, PasswordNewActivity.class);
                            }
                            intent.putExtra("password_operation", 2);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    };
                }
                popupMenu.showAsDropDown(moreButton);
            }
        });

        View menuIcon = titleBar.findViewById(R.id.menu_add);
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PrivateSpaceActivity.this, PrivateFileSelectorActivity.class);
                // Request code 1 is shared with the empty-view import button, which differs only
                // by report_from 4. onActivityResult reloads the list when the selector returns
                // RESULT_OK.
                intent.putExtra("report_from", 3);
                startActivityForResult(intent, 1);
            }
        });
        editBar = new EditBarController(findViewById(R.id.edit_bar_top),
                findViewById(R.id.edit_bar_bottom));
        // 底部操作按钮改为“移出私密空间”
        if (editBar.privateSpaceButton != null) {
            // In the private space, the edit bar's private-space button is relabelled to move the
            // selected videos out of it. onActionSelected handles that button as action 5.
            editBar.privateSpaceButton.setText(R.string.video_action_sheet_remove_from_private_space);
            Drawable drawable = editBar.privateSpaceButton.getResources()
                    .getDrawable(R.drawable.bottom_edit_bar_remove_from_private_space_icon_selector);
            // setCompoundDrawables draws with the drawable's current bounds. Without setting them
            // to the intrinsic minimum size here, the icon would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            editBar.privateSpaceButton.setCompoundDrawables(null, drawable, null, null);
        }
        editBar.listener = this;
        titleBar.setTitle(R.string.private_space_header);
        emptyView = (ListEmptyView) findViewById(R.id.empty_layout);
        emptyView.setEmptyImage(R.drawable.empty_private_space_icon);
        emptyView.setEmptyText(R.string.private_space_empty_tips);
        // The stub's layout must be set before inflate(). A ViewStub can be inflated only once, so
        // this click listener is attached a single time to the inflated import button.
        emptyView.emptyButtonStub.setLayoutResource(R.layout.private_space_empty_import_btn_layout);
        emptyView.emptyButtonStub.inflate().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PrivateSpaceActivity.this, PrivateFileSelectorActivity.class);
                intent.putExtra("report_from", 4);
                startActivityForResult(intent, 1);
            }
        });
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        fileActionHelper = new VideoActionHandler(this);
        listAdapter = new VideoListAdapter(this, "private_file_list");
        // Stable IDs must be turned on before setAdapter registers an observer, otherwise
        // RecyclerView throws.
        listAdapter.setHasStableIds(true);
        listAdapter.editModeListener = this;
        listAdapter.selectionListener = this;
        listAdapter.itemListener = fileActionHelper;
        recyclerView.setHasFixedSize(true);
        // Two columns per row; GridSpacingItemDecoration adds the spacing between cells.
        final int spanCount = 2;
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(this));
        recyclerView.setAdapter(listAdapter);
        // Loads the current records once. Later changes arrive through dataListener, which is
        // registered just below.
        reloadRecords();
        // PrivacyState starts receiving background events from here on. onDestroy removes the same
        // instance again.
        ForegroundTracker.getInstance().addBackgroundListener(PrivacyState.getInstance());
        dataManager.addListener(dataListener);
        // A missing extra counts as a normal entry, so the default false sends the private_show
        // event with from=1.
        if (!getIntent().getBooleanExtra("is_from_background", false)) {
            StatEvent statEvent = StatEventFactory.create("overseas_player_private", "private_show");
            statEvent.put("from", 1);
            StatReporter.report(statEvent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after super.onResume on every resume. It hides the cover view and then resets
        // state, demands the password, or finishes this activity.
        PrivacyState.getInstance().onActivityResume(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests with other codes, and selector results other than RESULT_OK, leave the list
        // unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            reloadRecords();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode. It closes the page only when edit mode is already off.
        if ((listAdapter != null) && listAdapter.editMode) {
            listAdapter.setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        PrivacyState privacyState = PrivacyState.getInstance();
        new StringBuilder("release--mHasSwitchToBackground=").append(privacyState.hasSwitchToBackground);
        // The static field is nulled before init(), so the next getInstance creates a fresh
        // object. The old object is still reset and is then removed from ForegroundTracker by
        // reference.
        PrivacyState.instance = null;
        privacyState.init();
        ForegroundTracker.getInstance().backgroundListeners.remove(privacyState);
        // Removing the change listener stops callbacks into this destroyed activity.
        dataManager.removeListener(dataListener);
        super.onDestroy();
    }

    private void reloadRecords() {
        // An asynchronous load whose callback fills the adapter with the private list only and
        // toggles the empty view.
        dataManager.loadData(new VideoRecordManager.RecordsLoadedListener() {
            @Override
            public void onRecordsLoaded(List<VideoRecord> allVideoRecords, List<VideoRecord> pwdVideoRecords) {
                if (listAdapter != null) {
                    listAdapter.setRecords(pwdVideoRecords);
                    if (pwdVideoRecords.isEmpty()) {
                        emptyView.show();
                    } else {
                        emptyView.hide();
                    }
                }
            }
        });
    }

    @Override
    public void openItem(@Nullable CardItem item) {
        // 进入编辑模式，并选中当前项
        if (listAdapter != null) {
            // Entering edit mode with the given item already selected. A null item enters edit
            // mode with nothing selected.
            listAdapter.setEditMode(true);
            if (item != null) {
                item.selected = true;
            }
            // The item's selected field is written directly, so the adapter is told to refresh its
            // selection state afterwards.
            listAdapter.notifySelectionChanged();
        }
    }

    @Override
    public void deleteItems(List<CardItem> items) {
        // The non-cancelable loading dialog stays up until onDeleted calls refreshList, which
        // dismisses it.
        showLoading();
        dataManager.deleteItems(items, new VideoRecordManager.DeleteListener() {
            @Override
            public void onDeleted(boolean success) {
                // refreshList only dismisses the loading dialog. The toast then reports whether
                // the whole delete succeeded, and edit mode is left in either case.
                refreshList();
                if (success) {
                    Toaster.show(PrivateSpaceActivity.this,
                            getString(R.string.video_delete_success_toast));
                } else {
                    Toaster.show(PrivateSpaceActivity.this,
                            getString(R.string.video_delete_fail_toast));
                }
                if (listAdapter != null) {
                    listAdapter.setEditMode(false);
                }
            }
        });

        // Reported as soon as the delete request is issued, before its result is known.
        PlayerStats.reportFilmSelect("del", "private");
    }

    @Override
    public void renameItem(CardItem item, String title) {
        // Passing null as the third argument means no callback comes back to this activity for the
        // rename.
        dataManager.renameRecord(item, title, null);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onVisibleToUser() {
        // Leaves edit mode so the page is shown in its normal browsing state.
        if (listAdapter != null) {
            listAdapter.setEditMode(false);
        }
    }

    @Override
    public void onEditModeChanged(boolean editMode) {
        // Edit mode swaps the title bar for the edit bar, and leaving edit mode swaps them back.
        int visibility = editMode ? View.VISIBLE : View.GONE;
        if (editBar != null) {
            editBar.setBarVisibility(visibility);
            if (editMode) {
                // On entering edit mode, the count shown starts at 0 and the select-all state is
                // taken from the adapter.
                editBar.updateCount(0);
                editBar.setAllSelected(listAdapter != null && listAdapter.isAllSelected());
            }
        }
        if (titleBar != null) {
            if (editMode) {
                titleBar.setVisibility(View.GONE);
            } else {
                titleBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActionSelected(int action) {
        // Action codes: 1 finishes editing, 2 selects all, 3 clears the selection, 0 asks to
        // confirm deleting the selected items, and 5 asks to confirm moving them out of the
        // private space. Any other code does nothing.
        if (action == 1) { //完成编辑
            if (listAdapter != null) {
                listAdapter.setEditMode(false);
            }
        } else if (action == 2) {
            if (listAdapter != null) {
                listAdapter.selectAll();
            }
        } else if (action == 3) {
            if (listAdapter != null) {
                listAdapter.deselectAll();
            }
        } else if (action == 0) {
            fileActionHelper.confirmDelete(listAdapter.getSelectedItems());
        } else if (action == 5) {
            // The extra argument 2 is passed unchanged to confirmRemoveFromPrivate.
            fileActionHelper.confirmRemoveFromPrivate(listAdapter.getSelectedItems(), 2);
        }
    }

    @Override
    public void onSelectionCountChanged(int count, boolean isAllSelected) {
        if (editBar != null) {
            listAdapter.getSelectedItems();
            // Updates the edit bar's count and select-all state from the values the adapter
            // reports.
            editBar.update(count, isAllSelected);
        }
    }

    @Override
    public void showLoading() {
        // A single dialog is created lazily and reused for later deletes. Making it non-cancelable
        // keeps the user from dismissing it while the delete runs.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMessage(getString(R.string.upgrade_loading_tips));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    @Override
    public void refreshList() {
        // Checks isShowing so the dialog is dismissed only if it is actually visible. Calling this
        // before any delete has shown the dialog does nothing.
        if ((loadingDialog != null) && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
