package com.cyvolio.vodplayer.audiotrack.store;

public final class AudioTrackSaver
{
  AudioTrackSaver(byte ignored)
  {
    this();
  }
  
  private AudioTrackSaver() {}
  
  public static final class SingletonHolder
  {
    /**
     * Created once, when the holder class is first used.
     */
    private static AudioTrackSaver instance = new AudioTrackSaver((byte)0);
    
    public static AudioTrackSaver getInstance()
    {
      return instance;
    }
  }
}
