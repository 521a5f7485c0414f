/*
 * Reads and writes saved audio track choices, keyed by video name, through the greenDAO session.
 */
package com.cyvolio.vodplayer.audiotrack.store;

import android.text.TextUtils;

import com.cyvolio.thunder.common.database.GreenDaoDatabase;
import com.cyvolio.thunder.common.database.dao.AudioTrackInfoDao;
import com.cyvolio.thunder.common.database.model.AudioTrackInfo;

public final class AudioTrackStore
{
  static long saveAudioTrack(AudioTrackInfo info)
  {
    // Returns -1 when info is null, its video name is empty, or the write throws. Otherwise it
    // returns the insertOrReplace result, which replaces any row with the same primary key.
    long result = -1L;
    if ((info != null) && (!TextUtils.isEmpty(info.getVideoName()))) {
      try
      {
        result = GreenDaoDatabase.getInstance().getDaoSession().getAudioTrackInfoDao().insertOrReplace(info);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return result;
  }
  
  public static AudioTrackInfo findAudioTrack(String videoName)
  {
    // An empty name, a failed query or no matching row all give null.
    if (!TextUtils.isEmpty(videoName)) {
      try
      {
        return GreenDaoDatabase.getInstance().getDaoSession().getAudioTrackInfoDao().queryBuilder().where(AudioTrackInfoDao.Properties.VideoName.eq(videoName)).unique();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return null;
  }
}
