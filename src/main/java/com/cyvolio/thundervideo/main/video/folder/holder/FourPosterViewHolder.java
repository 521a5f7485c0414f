/*
 * Folder card with four poster slots, which the adapter uses for folders of four or more videos.
 * create inflates the four-poster layout without a parent, and findPosterViews wires the four
 * slots.
 */
package com.cyvolio.thundervideo.main.video.folder.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.n0909.watchnowpro.R;

/**
 * 这是一个四张海报的列表ViewHolder
 */

public final class FourPosterViewHolder extends FolderViewHolder {

    public static FourPosterViewHolder create(Context context) {
        // With a null parent, the layout root's layout attributes are not turned into layout
        // params here.
        View root = View.inflate(context, R.layout.layout_video_card_album_4_poster_view, null);
        return new FourPosterViewHolder(root);
    }

    private FourPosterViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void findPosterViews() {
        posters = new ImageView[4];
        posters[0] = (ImageView) itemView.findViewById(R.id.iv_poster_0);
        posters[1] = (ImageView) itemView.findViewById(R.id.iv_poster_1);
        posters[2] = (ImageView) itemView.findViewById(R.id.iv_poster_2);
        posters[3] = (ImageView) itemView.findViewById(R.id.iv_poster_3);
        // Must match the array length, since bind indexes posters up to this count.
        posterCount = 4;
    }
}
