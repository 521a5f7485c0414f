/*
 * Callback invoked with the CardItem the user tapped in a video list.
 */
package com.cyvolio.thundervideo.main.video.edit;

import com.cyvolio.thundervideo.main.video.adapter.CardItem;

public interface ItemActionListener {
    void onItemClick(CardItem cardItem);
}
