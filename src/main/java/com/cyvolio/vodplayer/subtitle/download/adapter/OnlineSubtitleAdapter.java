/*
 * Shows subtitle search results as rows of file name and check icon, and lets the user pick one.
 * Tapping a row stores that row's position in selectedPosition and rebinds every row, so only the
 * picked row shows the checked icon. Callers fill data and read selectedPosition directly.
 */
package com.cyvolio.vodplayer.subtitle.download.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.vodplayer.R;
import com.cyvolio.vodplayer.subtitle.download.data.OnlineSubtitle;
import com.cyvolio.vodplayer.subtitle.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The search results; one row at a time is selected for download.
 */
public final class OnlineSubtitleAdapter extends RecyclerView.Adapter<OnlineSubtitleAdapter.SubtitleViewHolder> {

    /**
     * Read directly by getItemCount and onBindViewHolder, so a caller that replaces or changes
     * this list must notify the adapter before the rows match it.
     */
    public List<OnlineSubtitle> data = new ArrayList<>();

    /**
     * -1 when no row is selected.
     */
    public int selectedPosition = -1;

    @Override
    public SubtitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubtitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.subtitle_online_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SubtitleViewHolder holder, int position) {
        holder.bind(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Inner rather than static, so bind can read and write the adapter's selectedPosition and call
     * notifyDataSetChanged.
     */
    final class SubtitleViewHolder extends BaseViewHolder<OnlineSubtitle> {

        private final View container;
        private final TextView nameView;
        private final ImageView checkIcon;

        SubtitleViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.sub_item_container);
            nameView = (TextView) itemView.findViewById(R.id.tv_sub_file_name);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_check_sub);
        }

        @Override
        public void bind(OnlineSubtitle item, final int position) {
            nameView.setText(item.fileName);
            // With selectedPosition at -1 no position matches, so every row is unchecked; with 2,
            // only the row bound at position 2 shows checked.
            checkIcon.setImageResource(position == selectedPosition ? R.drawable.vod_sub_checkbox_checked : R.drawable.vod_sub_online_checkbox_uncheck);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position this holder was last bound with, which the click listener
                    // captures.
                    selectedPosition = position;
                    // Rebinds all rows so the previously checked row turns unchecked; refreshing
                    // only the tapped row would leave two rows checked.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
