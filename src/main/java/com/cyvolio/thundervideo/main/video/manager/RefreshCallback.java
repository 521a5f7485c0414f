/*
 * Turns an order-change event into a manager refresh, so change listeners receive the lists
 * re-sorted again.
 */
package com.cyvolio.thundervideo.main.video.manager;

public final class RefreshCallback
  implements FileOrderSettings.OrderChangeListener
{
  VideoRecordManager manager;

  public RefreshCallback(VideoRecordManager manager)
  {
    this.manager = manager;
  }

  @Override
  public final void onChanged()
  {
    this.manager.notifyRecordsChanged();
  }
}
