/*
 * Hosts one page of the video list: a swipe-refreshable two-column grid of video cards, with
 * loading and empty states. In onCreate it registers a change listener with the shared record
 * manager and removes it in onDestroy; it starts a load each time its view is created. Results
 * from the load, from scans and from changes all update the adapter, empty view and storage view
 * the same way. Card actions and edit-bar actions go to a VideoActionHandler presenter. The
 * fragment serves as that presenter's host for deleting, renaming, showing a loading dialog and
 * entering edit mode.
 */
package com.cyvolio.thundervideo.main.video.list;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.n0909.watchnowpro.R;
import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.thunder.commonui.dialog.LoadingDialog;
import com.cyvolio.thunder.commonui.widget.Toaster;
import com.cyvolio.thundervideo.main.MainActivity;
import com.cyvolio.thundervideo.main.PageFragment;
import com.cyvolio.thundervideo.main.PlayerStats;
import com.cyvolio.thundervideo.main.video.adapter.CardItem;
import com.cyvolio.thundervideo.main.video.adapter.VideoCardSelectionListener;
import com.cyvolio.thundervideo.main.video.edit.EditBarListener;
import com.cyvolio.thundervideo.main.video.edit.VideoActionHandler;
import com.cyvolio.thundervideo.main.video.edit.VideoActionHandler.VideoActionHost;
import com.cyvolio.thundervideo.main.video.manager.VideoRecordManager;
import com.cyvolio.thundervideo.main.video.manager.VideoRecordManager.DeleteListener;
import com.cyvolio.thundervideo.main.view.ListEmptyView;

import java.util.List;

public final class VideoListFragment extends PageFragment
implements VideoActionHost, EditBarListener
{
  /**
   * These views are package-private so the listener classes in this package can update them
   * directly; they stay null until onCreateView runs.
   */
  ConstraintLayout loadingIndicator;
  ListEmptyView emptyView;
  public VideoListAdapter adapter;
  /**
   * An optional outside observer of edit-mode and selection events, fed by SelectionCallback; it
   * may stay null.
   */
  public VideoCardSelectionListener selectionListener;
  SwipeRefreshLayout swipeRefresh;
  /**
   * A shared singleton; this fragment's listener registration on it has to be undone in onDestroy.
   */
  private VideoRecordManager recordManager = VideoRecordManager.getInstance();
  private VideoActionHandler presenter;
  private Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Created on the first showLoading call and reused after that; refreshList dismisses it.
   */
  private LoadingDialog loadingDialog = null;

  @Nullable
  public final Activity getHostActivity()
  {
    // Used by the listener below, which checks for null because the fragment may no longer be
    // attached.
    return super.getActivity();
  }

  /**
   * Registered with the record manager from onCreate until onDestroy; both callbacks apply a
   * result exactly as RecordsLoadListener does.
   */
  private VideoRecordManager.RecordsChangeListener recordListener = new VideoRecordManager.RecordsChangeListener()
  {
    @Override
    public final void onScanResult(boolean scanning, List<VideoRecord> records, List<VideoRecord> encryptedRecords)
    {
      if (VideoListFragment.this.swipeRefresh != null)
        VideoListFragment.this.swipeRefresh.setRefreshing(false);
      // Every result stops the refresh spinner and hides the loading indicator, whether or not
      // records came back.
      VideoListFragment.this.loadingIndicator.setVisibility(View.GONE);
      if (VideoListFragment.this.adapter != null)
      {
        VideoListFragment.this.adapter.setRecords(records);
        if (records.isEmpty())
        {
          VideoListFragment.this.emptyView.show();
        }
        else
        {
          VideoListFragment.this.emptyView.hide();
        }
      }
      // The storage summary is refreshed only when MainActivity is the host and its storage view
      // exists; any other host gets only the list update.
      if ((VideoListFragment.this.getHostActivity() == null) || (!(VideoListFragment.this.getHostActivity() instanceof MainActivity)))
        return;
      MainActivity mainActivity = (MainActivity)VideoListFragment.this.getHostActivity();
      if (mainActivity.phoneStorageView == null)
        return;
      mainActivity.phoneStorageView.refresh();
    }

    @Override
    public final void onRecordsChanged(List<VideoRecord> records, List<VideoRecord> encryptedRecords)
    {
      if (VideoListFragment.this.swipeRefresh != null)
        VideoListFragment.this.swipeRefresh.setRefreshing(false);
      VideoListFragment.this.loadingIndicator.setVisibility(View.GONE);
      if (VideoListFragment.this.adapter != null)
      {
        VideoListFragment.this.adapter.setRecords(records);
        if (records.isEmpty())
        {
          VideoListFragment.this.emptyView.show();
        }
        else
        {
          VideoListFragment.this.emptyView.hide();
        }
      }
      if ((VideoListFragment.this.getHostActivity() == null) || (!(VideoListFragment.this.getHostActivity() instanceof MainActivity)))
        return;
      MainActivity mainActivity = (MainActivity)VideoListFragment.this.getHostActivity();
      if (mainActivity.phoneStorageView == null)
        return;
      mainActivity.phoneStorageView.refresh();
    }
  };

  public static VideoListFragment newInstance(int pageIndex)
  {
    VideoListFragment fragment = new VideoListFragment();
    Bundle arguments = new Bundle(5);
    // The page index is kept in the arguments, so it survives recreation and is read back in
    // onCreate.
    arguments.putInt("page_index", pageIndex);
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (getArguments() != null)
      this.pageIndex = getArguments().getInt("page_index");
    // Paired with removeListener in onDestroy, so the registration spans the fragment's whole
    // lifetime and not just that of its view.
    this.recordManager.addListener(this.recordListener);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_recycler_view_base_page, container, false);
    this.swipeRefresh = ((SwipeRefreshLayout)view.findViewById(R.id.swipeRefreshLayout));
    this.swipeRefresh.setColorSchemeResources(R.color.colorAccent);
    this.swipeRefresh.setOnRefreshListener(new RefreshListener(this));
    this.loadingIndicator = ((ConstraintLayout)view.findViewById(R.id.loading_indicator));
    // The indicator is visible until the first load or scan callback hides it.
    this.loadingIndicator.setVisibility(View.VISIBLE);
    this.emptyView = ((ListEmptyView)view.findViewById(R.id.empty_layout));
    RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
    // The presenter takes this fragment as its host, and card and edit-bar actions are sent to it.
    this.presenter = new VideoActionHandler(this);
    this.adapter = new VideoListAdapter(this, "VideoListPageFragment");
    // The ids are the record database ids returned by VideoListAdapter.getItemId.
    this.adapter.setHasStableIds(true);
    this.adapter.itemListener = this.presenter;
    SelectionCallback selectionCallback = new SelectionCallback(this);
    // One SelectionCallback serves as both the edit-mode hook and the selection-count hook.
    this.adapter.editModeListener = selectionCallback;
    this.adapter.selectionListener = selectionCallback;
    this.adapter.recyclerView = recyclerView;
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    recyclerView.addItemDecoration(new GridSpacingItemDecoration(getActivity()));
    recyclerView.setAdapter(this.adapter);
    // Starts the first load each time the view is created; when it returns, RecordsLoadListener
    // hides the indicator and fills the adapter.
    this.recordManager.loadData(new RecordsLoadListener(this));
    return view;
  }

  @Override
  public final void onResume()
  {
    super.onResume();
  }

  @Override
  public final void onDestroy()
  {
    // Removing queued messages first means nothing posted to this handler runs after the fragment
    // is destroyed.
    if (this.handler != null)
      this.handler.removeCallbacksAndMessages(null);
    this.recordManager.removeListener(this.recordListener);
    super.onDestroy();
  }

  /** Leaves edit mode if it is active and reports it as handled; otherwise defers to the page. */
  @Override
  public final boolean isPageLoaded()
  {
    boolean handled;
    // Example: with edit mode on, the first call only leaves edit mode and returns true, and a
    // second call reaches super.
    if ((this.adapter == null) || (!this.adapter.editMode))
    {
      handled = super.isPageLoaded();
    }
    else
    {
      this.adapter.setEditMode(false);
      handled = true;
    }
    return handled;
  }

  @Override
  public final void deleteItems(List<CardItem> items)
  {
    // The blocking dialog stays up until onDeleted calls refreshList, which dismisses it.
    showLoading();
    this.recordManager.deleteItems(items, new DeleteListener()
    {
      @Override
      public final void onDeleted(boolean success)
      {
        // refreshList only dismisses the loading dialog; this call does not touch the list
        // content.
        VideoListFragment.this.refreshList();
        if (success)
        {
          // getActivity() is used without a check, so this callback expects the fragment to still
          // be attached.
          Toaster.show(VideoListFragment.this.getActivity(),
            VideoListFragment.this.getActivity().getString(R.string.video_delete_success_toast));
        }
        else
        {
          Toaster.show(VideoListFragment.this.getActivity(),
            VideoListFragment.this.getActivity().getString(R.string.video_delete_fail_toast));
        }
        // Edit mode ends whether or not the delete succeeded.
        if (VideoListFragment.this.adapter != null)
          VideoListFragment.this.adapter.setEditMode(false);
      }
    });
    // The stat is reported as soon as the delete is requested, before its outcome is known.
    PlayerStats.reportFilmSelect("del", "recent");
  }

  @Override
  public final void renameItem(CardItem item, String name)
  {
    // No completion listener is passed, so nothing here reacts when the rename finishes.
    this.recordManager.renameRecord(item, name, null);
  }

  @Override
  public final void openItem(@Nullable CardItem item)
  {
    if (this.adapter == null)
      return;
    // Enters edit mode with the given card selected; a null item enters edit mode without
    // selecting anything new.
    this.adapter.setEditMode(true);
    if (item != null)
      item.selected = true;
    this.adapter.notifySelectionChanged();
  }

  @Override
  public final void onVisibleToUser()
  {
    // Edit mode is switched off each time the page becomes visible.
    if (this.adapter == null)
      return;
    this.adapter.setEditMode(false);
  }

  @Override
  public final void showLoading()
  {
    // Built lazily and reused, and made non-cancelable so the user cannot dismiss it while the
    // operation runs.
    if (this.loadingDialog == null)
    {
      this.loadingDialog = new LoadingDialog(getActivity());
    }
    this.loadingDialog.setMessage(getString(R.string.upgrade_loading_tips));
    this.loadingDialog.setCancelable(false);
    this.loadingDialog.show();
  }

  @Override
  public final void refreshList()
  {
    // Does nothing when no dialog was ever created or when it is not showing.
    if (this.loadingDialog == null)
      return;
    if (!this.loadingDialog.isShowing())
      return;
    this.loadingDialog.dismiss();
  }

  @Override
  public final void onActionSelected(int action)
  {
    // Edit-bar codes: 1 leaves edit mode, 2 selects all cards, 3 clears the selection, 0 asks the
    // presenter to confirm deleting the selected cards, and 5 calls confirmAddToPrivate with them;
    // any other code is ignored.
    if (action == 1)
    {
      if (this.adapter == null)
        return;
      this.adapter.setEditMode(false);
    }
    else if (action == 2)
    {
      if (this.adapter == null)
        return;
      this.adapter.selectAll();
    }
    else if (action == 3)
    {
      if (this.adapter == null)
        return;
      this.adapter.deselectAll();
    }
    else if (action == 0)
    {
      this.presenter.confirmDelete(this.adapter.getSelectedItems());
    }
    else
    {
      if (action != 5)
        return;
      this.presenter.confirmAddToPrivate(this.adapter.getSelectedItems(), 2, "recent", null);
    }
  }

}
