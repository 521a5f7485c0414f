/*
 * Binds one track row. It shows the track's display name and a checked or unchecked icon,
 * depending on whether the row's position equals the adapter's selectedIndex. Clicking the row
 * writes that position into the adapter and refreshes all rows.
 */
package com.cyvolio.vodplayer.audiotrack.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.vodplayer.R;
import com.cyvolio.vodplayer.audiotrack.adapter.AudioTrackAdapter;
import com.cyvolio.vodplayer.audiotrack.model.AudioTrack;

public final class AudioTrackItemViewHolder
  extends BaseViewHolder
{
  private final TextView nameView;
  final ImageView checkIcon;
  private final View container;
  final AudioTrackAdapter adapter;
  
  @Override
  public final void bind(Object item, final int position)
  {
    AudioTrack track = (AudioTrack)item;
    this.nameView.setText(track.displayName);
    if (position == this.adapter.selectedIndex) {
      this.checkIcon.setImageResource(R.drawable.vod_sub_checkbox_checked);
    } else {
      this.checkIcon.setImageResource(R.drawable.vod_sub_online_checkbox_uncheck);
    }
    this.container.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        // Uses the position captured at bind time. notifyDataSetChanged then rebinds every row, so
        // the previously checked row switches to the unchecked icon.
        adapter.selectedIndex = position;
        checkIcon.setImageResource(R.drawable.vod_sub_checkbox_checked);
        adapter.notifyDataSetChanged();
      }
    });
  }
  
  public AudioTrackItemViewHolder(View view, RecyclerView.Adapter adapter)
  {
    super(view);
    // The adapter must be an AudioTrackAdapter; any other type fails this cast.
    this.adapter = ((AudioTrackAdapter)adapter);
    this.container = view.findViewById(R.id.audio_item_container);
    this.nameView = ((TextView)view.findViewById(R.id.tv_audio_track_name));
    this.checkIcon = ((ImageView)view.findViewById(R.id.iv_check_audio_track));
  }
}
