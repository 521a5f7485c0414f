/*
 * Folder card with one poster slot, the adapter's default for folders with zero or one video.
 * create inflates its layout and findPosterViews wires the slot.
 */
package com.cyvolio.thundervideo.main.video.folder.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.n0909.watchnowpro.R;

/**
 * 这是一个一张海报的列表ViewHolder
 */

public final class SinglePosterViewHolder extends FolderViewHolder {

    public static SinglePosterViewHolder create(Context context) {
        View root = View.inflate(context, R.layout.layout_video_card_album_view, null);
        return new SinglePosterViewHolder(root);
    }

    private SinglePosterViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void findPosterViews() {
        posters = new ImageView[1];
        posters[0] = (ImageView) itemView.findViewById(R.id.iv_poster_0);
        // bind then loads only the folder's first video.
        posterCount = 1;
    }
}
