/*
 * Applies the result of a record load to a video list fragment. It stops the refresh spinner,
 * hides the loading indicator, gives the records to the adapter and shows or hides the empty view.
 * If the host is MainActivity with a storage view, it asks that view to refresh. Only the plain
 * record list is shown.
 */
package com.cyvolio.thundervideo.main.video.list;

import android.view.View;

import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.thundervideo.main.MainActivity;
import com.cyvolio.thundervideo.main.video.manager.VideoRecordManager;

import java.util.List;

final class RecordsLoadListener
  implements VideoRecordManager.RecordsLoadedListener
{
  final VideoListFragment fragment;

  RecordsLoadListener(VideoListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onRecordsLoaded(List<VideoRecord> records, List<VideoRecord> encryptedRecords)
  {
    if (this.fragment.swipeRefresh != null)
      this.fragment.swipeRefresh.setRefreshing(false);
    // This is read without a null check, so the callback has to arrive after the fragment's view
    // has been created.
    this.fragment.loadingIndicator.setVisibility(View.GONE);
    if (this.fragment.adapter != null)
    {
      this.fragment.adapter.setRecords(records);
      if (records.isEmpty())
      {
        this.fragment.emptyView.show();
      }
      else
      {
        this.fragment.emptyView.hide();
      }
    }
    if ((this.fragment.getActivity() == null) || (!(this.fragment.getActivity() instanceof MainActivity)))
      return;
    MainActivity mainActivity = (MainActivity)this.fragment.getActivity();
    if (mainActivity.phoneStorageView == null)
      return;
    mainActivity.phoneStorageView.refresh();
  }
}
