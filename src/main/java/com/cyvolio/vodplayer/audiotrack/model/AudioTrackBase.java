/*
 * The constructor sets trackType to 1, the view type the adapter inflates.
 */
package com.cyvolio.vodplayer.audiotrack.model;

public class AudioTrackBase
{
  public int trackType = 0;
  
  public AudioTrackBase()
  {
    this.trackType = 1;
  }
}
