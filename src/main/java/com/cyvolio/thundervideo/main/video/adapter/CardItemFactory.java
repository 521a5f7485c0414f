/*
 * Callback contract that turns a VideoRecord into a CardItem for the card list.
 */
package com.cyvolio.thundervideo.main.video.adapter;

import com.cyvolio.thunder.common.database.model.VideoRecord;

public interface CardItemFactory {

    CardItem createItem(VideoRecord record);

}
