/*
 * Feeds the playlist's RecyclerView from a list of VideoRecords that PlaylistFragment fills
 * directly, and tracks which uri is playing. Each bind highlights the row whose uri matches
 * currentUri and titles it with the record's title, or its uri when the title is empty. It also
 * fills the duration, size and thumbnail. findPosition moves currentUri and triggers a full
 * redraw.
 */
package com.cyvolio.vodplayer.playlist;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.cyvolio.thumbnail.ThumbnailLoader;
import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.thunder.common.format.SizeFormatter;
import com.cyvolio.vodplayer.R;

import java.util.ArrayList;

public final class PlaylistAdapter extends RecyclerView.Adapter {

	ArrayList<VideoRecord> records = new ArrayList<>();

	String currentUri;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return HistoryViewHolder.create(parent.getContext(), this);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
		VideoRecord record = records.get(position);
		viewHolder.record = record;
		if (!viewHolder.isCurrentlyPlaying()) {
			viewHolder.posterLayout.setBackgroundResource(0);
			viewHolder.playingIcon.setVisibility(View.GONE);
		} else {
			viewHolder.posterLayout.setBackgroundResource(R.drawable.vod_player_history_current_playing_bg);
			viewHolder.playingIcon.setVisibility(View.VISIBLE);
		}
		String title = record.getTitle();
		if (TextUtils.isEmpty(title)) {
			title = record.getUri();
		}
		viewHolder.titleView.setText(title);
		viewHolder.durationView.setText(HistoryViewHolder.formatDuration(viewHolder.itemView.getContext(), record.getDuration()));
		viewHolder.sizeView.setText(SizeFormatter.format(record.getSize()));

		ThumbnailLoader.loadThumbnail(viewHolder.record, viewHolder.poster, R.drawable.vod_player_history_default_poster);
	}

	@Override
	public long getItemId(int position) {
		// Records without a database id report -1.
		Long id = records.get(position).getId();
		return id == null ? -1 : id;
	}

	@Override
	public int getItemCount() {
		return records.size();
	}

	/**
	 * Returns -1 and changes nothing when the uri is empty or already current, so a repeated call
	 * neither redraws nor yields a position. Otherwise currentUri is set even if no record
	 * matches, and the redraw happens only on a match. For example, with records a, b and c,
	 * passing c returns 2.
	 */
	public int findPosition(String playingUri) {
		if (!TextUtils.isEmpty(playingUri) && !TextUtils.equals(currentUri, playingUri)) {
			currentUri = playingUri;
			int newPosition = -1;
			for (int i = 0; i < records.size(); i++) {
				if (playingUri.equals(records.get(i).getUri())) {
					newPosition = i;
					break;
				}
			}
			if (newPosition >= 0) {
				notifyDataSetChanged();
			}
			return newPosition;
		}
		return -1;
	}

}
