/*
 * Folder card with three poster slots, used for folders of exactly three videos. create inflates
 * the three-poster layout and findPosterViews wires the slots.
 */
package com.cyvolio.thundervideo.main.video.folder.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.n0909.watchnowpro.R;

/**
 * 这是一个三张海报的列表ViewHolder
 */

public final class ThreePosterViewHolder extends FolderViewHolder {

    public static ThreePosterViewHolder create(Context context) {
        View root = View.inflate(context, R.layout.layout_video_card_album_3_poster_view, null);
        return new ThreePosterViewHolder(root);
    }

    private ThreePosterViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void findPosterViews() {
        posters = new ImageView[3];
        posters[0] = (ImageView) itemView.findViewById(R.id.iv_poster_0);
        posters[1] = (ImageView) itemView.findViewById(R.id.iv_poster_1);
        posters[2] = (ImageView) itemView.findViewById(R.id.iv_poster_2);
        // Equals the video count of the folders this type serves, so bind reads videos 0 to 2.
        posterCount = 3;
    }
}
