/*
 * Callback given the adapter's new edit-mode state each time it actually changes.
 */
package com.cyvolio.thundervideo.main.video.adapter;

public interface EditModeListener {

    void onEditModeChanged(boolean isEdit);

}
