/*
 * Binds one playlist row to a VideoRecord and handles taps on it. A tap on a row that is not the
 * current one does four things: it turns the record into player params tagged with from "5", sends
 * them in an app-local "action_play_video" broadcast, marks the record's uri as current in the
 * shared PlaylistAdapter and reports the open. The adapter then redraws when it finds that uri, so
 * the highlight moves to this row. isCurrentlyPlaying compares the bound record with the adapter's
 * currentUri, and formatDuration builds each row's duration text.
 */
package com.cyvolio.vodplayer.playlist;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.thunder.common.util.FileUtils;
import com.cyvolio.vodplayer.R;
import com.cyvolio.vodplayer.PlayerLauncher;
import com.cyvolio.vodplayer.ReportHelper;
import com.cyvolio.vodplayer.model.VodPlayerParams;

/**
 * 播放视频的ViewHolder
 */
public final class HistoryViewHolder extends RecyclerView.ViewHolder {

    ImageView poster;

    View posterLayout;

    TextView durationView;

    ImageView playingIcon;

    TextView titleView;

    TextView sizeView;

    /**
     * Set by PlaylistAdapter on every bind; while it is null, the row counts as not playing.
     */
    VideoRecord record;

    private PlaylistAdapter adapter;

    public static HistoryViewHolder create(Context context, final PlaylistAdapter adapter) {
        View view = View.inflate(context, R.layout.layout_play_history_video_card_view, null);
        return new HistoryViewHolder(view, adapter);
    }

    private HistoryViewHolder(View view, final PlaylistAdapter adapter) {
        super(view);
        this.adapter = adapter;
        posterLayout = view.findViewById(R.id.layout_poster);
        poster = (ImageView) view.findViewById(R.id.iv_poster);
        durationView = (TextView) view.findViewById(R.id.tv_duration);
        playingIcon = (ImageView) view.findViewById(R.id.iv_current_playing);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        sizeView = (TextView) view.findViewById(R.id.tv_size);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);

                // Tapping the row that is already playing does nothing.
                if (!isCurrentlyPlaying()) {
                    VodPlayerParams vodPlayerParams = PlayerLauncher.toPlayerParams(record);
                    vodPlayerParams.from = "5";
                    Intent intent = new Intent();
                    intent.setAction("action_play_video");
                    intent.putExtra("extra_key_vod_player_params", vodPlayerParams);
                    localBroadcastManager.sendBroadcast(intent);

                    adapter.findPosition(record.getUri());

                    ReportHelper.reportFilmOpen(record.getSourceTag(), record.getUri(), record.getTitle(), FileUtils.extensionWithoutDot(record.getTitle()), "5");
                }
            }
        });
    }

    boolean isCurrentlyPlaying() {
        return record != null && record.getUri().equals(adapter.currentUri);
    }

    /**
     * Pads hours, minutes and seconds to at least two digits before formatting. For example,
     * 3723000 ms gives 3723 seconds, which is hour 1, minute 2 and second 3, passed as "01", "02"
     * and "03". Hours are not wrapped, so 100 hours stays "100". A negative value uses the default
     * string instead.
     */
    public static String formatDuration(Context context, long millis) {
        String result;
        if (millis >= 0) {
            long seconds = millis / 1000;
            int hour = (int) (seconds / 3600);
            int minute = (int) (seconds / 60 % 60);
            int second = (int) (seconds % 60);
            StringBuilder hourBuilder = new StringBuilder();
            StringBuilder minuteBuilder = new StringBuilder();
            StringBuilder secondBuilder = new StringBuilder();
            if (hour < 10) {
                hourBuilder.append(0);
            }
            if (minute < 10) {
                minuteBuilder.append(0);
            }
            if (second < 10) {
                secondBuilder.append(0);
            }
            result = String.format(context.getString(R.string.vod_player_time_format), hourBuilder.append(hour), minuteBuilder.append(minute).toString(), secondBuilder.append(second).toString());
        } else {
            result = context.getString(R.string.vod_player_time_format_default);
        }
        return result;
    }
}
