/*
 * Single shared instance, created when the nested holder class is first loaded; it holds no state.
 */
package com.cyvolio.vodplayer.audiotrack.store;

public final class AudioTrackSaver
{
  private AudioTrackSaver() {}
  
  public static final class SingletonHolder
  {
    private static AudioTrackSaver instance = new AudioTrackSaver();
    
    public static AudioTrackSaver getInstance()
    {
      return instance;
    }
  }
}
