/*
 * Folder card with two poster slots, used for folders of exactly two videos. create inflates its
 * layout and findPosterViews wires both slots.
 */
package com.cyvolio.thundervideo.main.video.folder.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.n0909.watchnowpro.R;

/**
 * 这是一个两张海报的列表ViewHolder
 */

public final class TwoPosterViewHolder extends FolderViewHolder {

    public static TwoPosterViewHolder create(Context context) {
        View root = View.inflate(context, R.layout.layout_video_card_album_2_poster_view, null);
        return new TwoPosterViewHolder(root);
    }

    private TwoPosterViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void findPosterViews() {
        posters = new ImageView[2];
        posters[0] = (ImageView) itemView.findViewById(R.id.iv_poster_0);
        posters[1] = (ImageView) itemView.findViewById(R.id.iv_poster_1);
        // bind reads videos 0 and 1, and a two-video folder always has both.
        posterCount = 2;
    }
}
