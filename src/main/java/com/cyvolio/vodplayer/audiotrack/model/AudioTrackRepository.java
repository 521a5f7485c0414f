/*
 * Keeps one shared list of audio tracks behind a singleton and turns each track's raw info into a
 * numbered display label. getTracks never returns an empty list, because it first adds a single
 * default track. assignDisplayNames rewrites the labels in the list it is given and then sorts
 * that list by label.
 */
package com.cyvolio.vodplayer.audiotrack.model;

import android.text.TextUtils;

import com.cyvolio.thunder.common.app.AppContextHolder;
import com.cyvolio.vodplayer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class AudioTrackRepository
{
  public List<AudioTrack> tracks = new ArrayList<>();
  
  private AudioTrackRepository() {}
  
  public final List<AudioTrack> getTracks()
  {
    // an empty list gets a single default entry
    if (this.tracks.size() == 0)
    {
      AudioTrack track = new AudioTrack();
      track.index = 0;
      track.displayName = AppContextHolder.getContext().getResources().getString(R.string.vod_player_audio_track1);
      this.tracks.add(track);
    }
    return this.tracks;
  }
  
  public final void assignDisplayNames(List<AudioTrack> trackList)
  {
    if (trackList.size() > 0)
    {
      // A fresh code-to-name map is built from resources on each call.
      LanguageNames languageNames = new LanguageNames();
      String prefix = AppContextHolder.getContext().getResources().getString(R.string.vod_player_audio_track);
      int i = 0;
      for (AudioTrack track : trackList)
      {
        String trackInfo = track.info;
        Locale locale = Locale.getDefault();
        i++;
        // Each track first gets the prefix plus its 1-based position in iteration order, so the
        // third track becomes prefix + 3. A null, empty or comma-free info leaves just that label.
        track.displayName = String.format(locale, "%s%d", new Object[] { prefix, Integer.valueOf(i) });
        // info is a comma-separated pair: the second part is preferred, else the first part as a language code
        if (!TextUtils.isEmpty(trackInfo))
        {
          String[] parts = trackInfo.split(",");
          if (parts.length >= 2)
          {
            String languageCode = parts[0];
            String label = parts[1];
            // Both spellings count as missing. With info eng,German on track 2, the label becomes
            // prefix + 2 - German and the language code is ignored.
            if ((!"unknown".equals(label)) && (!"unkown".equals(label)))
            {
              track.displayName = String.format(Locale.getDefault(), "%s%d - %s", new Object[] { prefix, Integer.valueOf(i), label });
              continue;
            }
            // For example, info jpn,unknown on track 1 gives prefix + 1 - followed by the map's
            // name for jpn. A code absent from the map keeps the plain numbered label.
            if ((!"unknown".equals(languageCode)) && (!"unkown".equals(languageCode)))
            {
              String languageName;
              if (languageCode != null) {
                languageName = languageNames.languageNameMap.get(languageCode);
              } else {
                languageName = null;
              }
              if (!TextUtils.isEmpty(languageName)) {
                track.displayName = String.format(Locale.getDefault(), "%s%d - %s", new Object[] { prefix, Integer.valueOf(i), languageName });
              }
            }
          }
        }
      }
      // Sorting is lexicographic on the whole label. With ten or more tracks, prefix + 10 sorts
      // before prefix + 2, so the numbers no longer follow list order.
      Collections.sort(trackList, new Comparator<AudioTrack>()
      {
        @Override
        public final int compare(AudioTrack first, AudioTrack second)
        {
          return first.displayName.compareTo(second.displayName);
        }
      });
    }
  }
  
  public static final class SingletonHolder
  {
    /**
     * Created eagerly when the holder class loads, so every caller shares this one repository and
     * its list.
     */
    private static AudioTrackRepository instance = new AudioTrackRepository();
    
    public static AudioTrackRepository getInstance()
    {
      return instance;
    }
  }
}
