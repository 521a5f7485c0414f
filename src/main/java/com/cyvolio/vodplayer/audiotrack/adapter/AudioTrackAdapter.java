/*
 * Backs the track list with a copy of the repository's tracks, taken when the adapter is
 * constructed. It keeps the index of the checked row, which item holders read and write. Each
 * track's trackType is its view type, and type 1 inflates an audio track item.
 */
package com.cyvolio.vodplayer.audiotrack.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvolio.vodplayer.R;
import com.cyvolio.vodplayer.audiotrack.holder.AudioTrackItemViewHolder;
import com.cyvolio.vodplayer.audiotrack.holder.BaseViewHolder;
import com.cyvolio.vodplayer.audiotrack.model.AudioTrack;
import com.cyvolio.vodplayer.audiotrack.model.AudioTrackRepository;

import java.util.ArrayList;
import java.util.List;

public final class AudioTrackAdapter
  extends RecyclerView.Adapter
{
  public List<AudioTrack> tracks = new ArrayList<>(AudioTrackRepository.SingletonHolder.getInstance().getTracks());
  /**
   * Starts at 0, so the first row is checked unless the dialog restores a saved choice.
   */
  public int selectedIndex = 0;
  
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    ((BaseViewHolder)holder).bind(this.tracks.get(position), position);
  }
  
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    AudioTrackItemViewHolder holder = null;
    switch (viewType)
    {
    case 1:
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vod_player_audio_track_item, parent, false);
      holder = new AudioTrackItemViewHolder(view, this);
      break;
    default:
      break;
    }
    return holder;
  }
  
  @Override
  public final int getItemCount()
  {
    return this.tracks.size();
  }
  
  @Override
  public final int getItemViewType(int position)
  {
    // AudioTrackBase sets this to 1, which is the only case onCreateViewHolder builds.
    return this.tracks.get(position).trackType;
  }
}
