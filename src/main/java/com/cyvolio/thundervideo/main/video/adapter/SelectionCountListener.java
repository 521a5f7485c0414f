package com.cyvolio.thundervideo.main.video.adapter;

/**
 * Receives the selected count and whether every item is selected.
 */
public interface SelectionCountListener {

    void onSelectionCountChanged(int count, boolean all);

}
