/*
 * Lists the subtitles saved for a video; each row shows the saved file name and is checked when
 * that name equals SubtitleBroadcasts.currentSubtitle. Tapping a row sends a subtitle change
 * through SubtitleBroadcasts with the record's link and name. The adapter never updates the checks
 * itself, so they change only when rows are bound again.
 */
package com.cyvolio.vodplayer.subtitle.record;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.vodplayer.R;
import com.cyvolio.vodplayer.subtitle.SubtitleBroadcasts;
import com.cyvolio.vodplayer.subtitle.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The subtitles saved for the video; a row click loads that subtitle, and the current one is checked.
 */
public final class RecordSubtitleAdapter extends RecyclerView.Adapter<RecordSubtitleAdapter.RecordViewHolder> {

    /**
     * Read directly by getItemCount and onBindViewHolder; callers that change it must notify the
     * adapter.
     */
    public List<RecordSubtitle> items = new ArrayList<>();

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.subtitle_record_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecordViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Static, unlike the search adapter's holder, because it reads no adapter state; the checked
     * row comes from the shared currentSubtitle.
     */
    static final class RecordViewHolder extends BaseViewHolder<RecordSubtitle> {

        private final View container;
        private final TextView nameView;
        private final ImageView checkIcon;

        RecordViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rl_record_item_container);
            nameView = (TextView) itemView.findViewById(R.id.tv_sub_file_name);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_check_sub);
        }

        @Override
        public void bind(final RecordSubtitle item, int position) {
            nameView.setText(item.subFileName);
            // Matching is by file name, so a null name is never checked, and two records with the
            // same name are both checked.
            boolean current = item.subFileName != null && item.subFileName.equals(SubtitleBroadcasts.currentSubtitle);
            checkIcon.setImageResource(current ? R.drawable.vod_sub_checkbox_checked : R.drawable.vod_sub_online_checkbox_uncheck);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the record's downloadLink and subFileName with false. The adapter
                    // does not rebind here, so the check mark moves only once the list is bound
                    // again.
                    SubtitleBroadcasts.sendSubtitleChange(v.getContext(), item.downloadLink, item.subFileName, false);
                }
            });
        }
    }
}
