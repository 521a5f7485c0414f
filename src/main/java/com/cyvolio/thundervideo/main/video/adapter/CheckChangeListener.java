/*
 * Callback invoked with the new state whenever a card's check box changes.
 */
package com.cyvolio.thundervideo.main.video.adapter;

public interface CheckChangeListener {

    void onCheckChanged(boolean checked);

}
