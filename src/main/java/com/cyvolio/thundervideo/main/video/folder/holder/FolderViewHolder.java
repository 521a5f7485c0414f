/*
 * Base for the folder cards. The constructor finds the shared title, size and count views and has
 * each subclass fill posters and posterCount through findPosterViews. bind then fills all of them
 * from a folder. Clicking a card opens the video list for the folder bound last. Subclasses differ
 * only in their layout and number of poster slots.
 */
package com.cyvolio.thundervideo.main.video.folder.holder;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.n0909.watchnowpro.R;
import com.cyvolio.thumbnail.ThumbnailLoader;
import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.thunder.common.collection.ListUtils;
import com.cyvolio.thunder.common.format.SizeFormatter;
import com.cyvolio.thundervideo.main.video.folder.VideoFolder;
import com.cyvolio.thundervideo.main.video.list.VideoListActivity;
import com.cyvolio.thundervideo.main.video.manager.VideoRecordUtils;

import java.util.List;

/**
 * 视频列表模块文件夹的ViewHolder抽象
 */
public abstract class FolderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Stores the folder first, so the click listener opens the folder now shown.
     */
    public final void bind(VideoFolder data) {
        folder = data;
        titleView.setText(data.title);
        long folderSize = VideoRecordUtils.totalSize(folder.videos);
        sizeView.setText(SizeFormatter.format(folderSize));
        // Exactly one video uses the singular string; any other count, including zero, fills the
        // plural format with the number.
        String videoCountStr = ListUtils.size(folder.videos) == 1
                ? resources.getString(R.string.video_folder_count)
                : String.format(resources.getString(R.string.video_folder_counts), ListUtils.size(folder.videos));
        countView.setText(videoCountStr);
        List<VideoRecord> videos = folder.videos;
        // Loads one thumbnail per slot from the folder's first posterCount videos. The adapter
        // picks the holder so that, for a folder with at least one video, posterCount never
        // exceeds its video count; e.g. 6 videos fill the four slots with videos 0 to 3.
        for (int i = 0; i < posterCount; i++) {
            ImageView imageView = posters[i];
            VideoRecord video = videos.get(i);
            ThumbnailLoader.loadThumbnail(video, imageView, R.drawable.video_default_poster);
        }
    }

    private Resources resources;

    @SuppressWarnings("WeakerAccess")
    protected VideoFolder folder;

    @SuppressWarnings("WeakerAccess")
    protected ImageView[] posters;

    private TextView titleView;

    private TextView sizeView;

    private TextView countView;

    /**
     * Set by findPosterViews to the length of posters; bind uses it as the loop bound.
     */
    int posterCount;

    FolderViewHolder(View itemView) {
        super(itemView);
        resources = itemView.getResources();
        // Runs inside the base constructor, before the subclass constructor body, so
        // implementations may use only itemView and no subclass fields.
        findPosterViews();
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        sizeView = (TextView) itemView.findViewById(R.id.folderSizeTextView);
        countView = (TextView) itemView.findViewById(R.id.videoCountTextView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // folder stays null until the first bind, so a click before that does nothing.
                if (folder != null) {
                    VideoListActivity.start(v.getContext(), folder);
                }
            }
        });
    }

    /**
     * 查找视频海报的View
     */
    @SuppressWarnings("unused")
    protected abstract void findPosterViews();
}
