/*
 * Runnable that writes one AudioTrackInfo through AudioTrackStore.saveAudioTrack when run, so the
 * write can be posted to another thread; the result is dropped.
 */
package com.cyvolio.vodplayer.audiotrack.store;

import com.cyvolio.thunder.common.database.model.AudioTrackInfo;

public final class SaveAudioTrackTask
  implements Runnable
{
  final AudioTrackSaver saver;
  final AudioTrackInfo info;
  
  public SaveAudioTrackTask(AudioTrackSaver saver, AudioTrackInfo info)
  {
    this.saver = saver;
    this.info = info;
  }
  
  @Override
  public final void run()
  {
    AudioTrackStore.saveAudioTrack(this.info);
  }
}
