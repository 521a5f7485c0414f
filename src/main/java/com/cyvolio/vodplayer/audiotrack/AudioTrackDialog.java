/*
 * Shows a frameless dialog that lists audio tracks in a RecyclerView and reports the chosen track
 * to the host context. newInstance stores the video name in the arguments. onCreateView builds the
 * list, looks up a saved track for that name, and preselects the row whose display name matches
 * the saved title. The confirm button passes the adapter's selected track to the listener captured
 * in onAttach, and both buttons dismiss the dialog.
 */
package com.cyvolio.vodplayer.audiotrack;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvolio.thunder.common.database.model.AudioTrackInfo;
import com.cyvolio.vodplayer.R;
import com.cyvolio.vodplayer.audiotrack.adapter.AudioTrackAdapter;
import com.cyvolio.vodplayer.audiotrack.model.AudioTrack;
import com.cyvolio.vodplayer.audiotrack.model.AudioTrackRepository;
import com.cyvolio.vodplayer.audiotrack.store.AudioTrackStore;

import java.util.List;

public final class AudioTrackDialog
  extends DialogFragment
{
  OnAudioTrackListener listener;
  AudioTrackAdapter adapter;
  
  /**
   * The video name is kept in the fragment arguments under key_video_name, so onCreateView can
   * read it back, even after the fragment is recreated.
   */
  public static AudioTrackDialog newInstance(String videoName)
  {
    AudioTrackDialog dialog = new AudioTrackDialog();
    Bundle bundle = new Bundle(1);
    bundle.putString("key_video_name", videoName);
    dialog.setArguments(bundle);
    return dialog;
  }
  
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CommonDlgStyle);
  }
  
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_audio_track_dlg, container, false);
    RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.rv_audio_track);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    this.adapter = new AudioTrackAdapter();
    recyclerView.setAdapter(this.adapter);
    view.findViewById(R.id.tv_audio_quit).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View clicked)
      {
        dismiss();
      }
    });
    view.findViewById(R.id.tv_audio_confirm).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View clicked)
      {
        // A selectedIndex of -1 is reported as null; otherwise the track comes from the adapter's
        // own list at that index.
        AudioTrack selected = adapter.selectedIndex != -1 ? adapter.tracks.get(adapter.selectedIndex) : null;
        if (listener != null) {
          listener.onAudioTrackSelected(selected);
        }
        dismiss();
      }
    });
    // If there are no arguments or no saved row, selectedIndex keeps the adapter's default of 0,
    // so the first row is checked.
    Bundle arguments = getArguments();
    if (arguments != null)
    {
      AudioTrackInfo savedTrack = AudioTrackStore.findAudioTrack(arguments.getString("key_video_name"));
      if (savedTrack != null)
      {
        List<AudioTrack> tracks = AudioTrackRepository.SingletonHolder.getInstance().getTracks();
        // Linear search by title. With tracks A, B and C and a saved title of B, the loop stops at
        // i = 1. With a saved title of D, it reaches i = 3 and falls back to 0.
        int i = 0;
        for (;;)
        {
          if (i >= tracks.size())
          {
            // the saved track is not in the list: select the first one
            i = 0;
            break;
          }
          if (tracks.get(i).displayName.equals(savedTrack.getTitleShow())) {
            break;
          }
          i++;
        }
        this.adapter.selectedIndex = i;
        return view;
      }
    }
    return view;
  }
  
  @Override
  public final void onAttach(Context context)
  {
    super.onAttach(context);
    // Attaching to a context that does not implement the listener throws, so the host must
    // implement OnAudioTrackListener.
    if (!(context instanceof OnAudioTrackListener)) {
      throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }
    this.listener = ((OnAudioTrackListener)context);
  }
  
  @Override
  public final void onDetach()
  {
    super.onDetach();
    // Cleared here so that the null check on confirm stops calls to a detached host.
    this.listener = null;
  }
  
  public interface OnAudioTrackListener
  {
    void onAudioTrackSelected(AudioTrack track);
  }
}
