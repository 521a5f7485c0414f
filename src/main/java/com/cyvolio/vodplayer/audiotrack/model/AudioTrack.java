/*
 * Track entry holding an index, raw comma-separated info and its shown label.
 */
package com.cyvolio.vodplayer.audiotrack.model;

public final class AudioTrack
  extends AudioTrackBase
{
  public int index = 0;
  public String info = "";
  public String displayName = "";
}
