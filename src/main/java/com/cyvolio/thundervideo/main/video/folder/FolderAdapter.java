/*
 * Feeds a RecyclerView a list of video folders and picks a card layout by how many videos each
 * folder holds. getItemViewType caps a folder's video count at 4. onCreateViewHolder maps that
 * type to a holder with the same number of poster slots, and types 0 and 1 fall to the
 * single-poster holder. onBindViewHolder hands the folder to the holder's bind. The owning
 * fragment fills and clears the folders list directly and calls notifyDataSetChanged after each
 * change.
 */
package com.cyvolio.thundervideo.main.video.folder;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyvolio.thunder.common.collection.ListUtils;
import com.cyvolio.thundervideo.main.video.folder.holder.FolderViewHolder;
import com.cyvolio.thundervideo.main.video.folder.holder.FourPosterViewHolder;
import com.cyvolio.thundervideo.main.video.folder.holder.SinglePosterViewHolder;
import com.cyvolio.thundervideo.main.video.folder.holder.ThreePosterViewHolder;
import com.cyvolio.thundervideo.main.video.folder.holder.TwoPosterViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是文件列表页面的一个适配器
 */
public final class FolderAdapter extends RecyclerView.Adapter {
    /**
     * The fragment changes this list in place; positions index straight into it, so each change
     * must be followed by a notify call.
     */
    List<VideoFolder> folders = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
        folderViewHolder.bind(folders.get(position));
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the stable id, which the fragment turns on, so after a reload a
        // row at the same index keeps its id even if it now shows a different folder.
        return position;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public int getItemViewType(int position) {
        VideoFolder folder = folders.get(position);
        int videoCount = ListUtils.size(folder.videos);
        // Example: 7 videos give type 4 and 2 videos give type 2, while 0 or 1 fall to the default
        // single-poster case below.
        return videoCount >= 4 ? 4 : videoCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FolderViewHolder folderViewHolder;
        switch (viewType) {
            case 2:
                folderViewHolder = TwoPosterViewHolder.create(parent.getContext());
                break;
            case 3:
                folderViewHolder = ThreePosterViewHolder.create(parent.getContext());
                break;
            case 4:
                folderViewHolder = FourPosterViewHolder.create(parent.getContext());
                break;
            // Covers types 0 and 1.
            default:
                folderViewHolder = SinglePosterViewHolder.create(parent.getContext());
                break;
        }
        return folderViewHolder;
    }
}
