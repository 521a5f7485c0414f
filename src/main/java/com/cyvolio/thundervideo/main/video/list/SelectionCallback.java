/*
 * Passes the adapter's edit-mode and selection-count events on to the fragment's optional
 * selection listener, and keeps swipe refresh in step with edit mode.
 */
package com.cyvolio.thundervideo.main.video.list;

import com.cyvolio.thundervideo.main.video.adapter.VideoCardSelectionListener;

final class SelectionCallback
  implements VideoCardSelectionListener
{
  final VideoListFragment fragment;

  SelectionCallback(VideoListFragment fragment)
  {
    this.fragment = fragment;
  }

  /** Pull-to-refresh is disabled while the list is in edit mode. */
  @Override
  public final void onEditModeChanged(boolean editMode)
  {
    if (this.fragment.selectionListener != null)
      this.fragment.selectionListener.onEditModeChanged(editMode);
    if (this.fragment.swipeRefresh != null)
      this.fragment.swipeRefresh.setEnabled(!editMode);
  }

  @Override
  public final void onSelectionCountChanged(int count, boolean allSelected)
  {
    // With no outside listener the count is dropped, because nothing else in the fragment reacts
    // to it.
    if (this.fragment.selectionListener == null)
      return;
    this.fragment.selectionListener.onSelectionCountChanged(count, allSelected);
  }
}
