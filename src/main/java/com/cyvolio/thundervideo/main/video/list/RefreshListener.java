/*
 * Starts a new scan on the shared record manager each time the user pulls to refresh; this class
 * does not read its fragment reference.
 */
package com.cyvolio.thundervideo.main.video.list;

import android.support.v4.widget.SwipeRefreshLayout;

import com.cyvolio.thundervideo.main.video.manager.VideoRecordManager;

final class RefreshListener
  implements SwipeRefreshLayout.OnRefreshListener
{
  final VideoListFragment fragment;

  RefreshListener(VideoListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onRefresh()
  {
    VideoRecordManager.getInstance().startScan(false);
  }
}
