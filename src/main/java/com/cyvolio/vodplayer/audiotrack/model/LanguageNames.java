/*
 * Maps three-letter language codes found in track info to localized language names read from the
 * app's string resources. The constructor fills the map once per instance, and assignDisplayNames
 * looks up the first part of a track's info in it. Lookups are exact and case-sensitive, so an
 * unlisted code returns null and the track keeps its plain numbered label.
 */
package com.cyvolio.vodplayer.audiotrack.model;

import android.content.res.Resources;

import com.cyvolio.thunder.common.app.AppContextHolder;
import com.cyvolio.vodplayer.R;

import java.util.HashMap;
import java.util.Map;

public final class LanguageNames
{
  /**
   * Package-private so the repository can read it directly; all keys are lowercase.
   */
  Map<String, String> languageNameMap = new HashMap<>();
  
  public LanguageNames()
  {
    Resources resources = AppContextHolder.getContext().getResources();
    this.languageNameMap.put("chi", resources.getString(R.string.vod_player_audio_chinese));
    this.languageNameMap.put("eng", resources.getString(R.string.vod_player_audio_english));
    this.languageNameMap.put("kor", resources.getString(R.string.vod_player_audio_korean));
    this.languageNameMap.put("deu", resources.getString(R.string.vod_player_audio_german));
    // Both deu and ger map to the same German string, so either form in track info produces the
    // same label.
    this.languageNameMap.put("ger", resources.getString(R.string.vod_player_audio_german));
    this.languageNameMap.put("fre", resources.getString(R.string.vod_player_audio_french));
    this.languageNameMap.put("ita", resources.getString(R.string.vod_player_audio_italian));
    this.languageNameMap.put("spa", resources.getString(R.string.vod_player_audio_spanish));
    this.languageNameMap.put("jpn", resources.getString(R.string.vod_player_audio_japanese));
    this.languageNameMap.put("tha", resources.getString(R.string.vod_player_audio_thai));
    this.languageNameMap.put("vie", resources.getString(R.string.vod_player_audio_vietnamese));
    this.languageNameMap.put("ind", resources.getString(R.string.vod_player_audio_indonesian));
    this.languageNameMap.put("hin", resources.getString(R.string.vod_player_audio_hindi));
    this.languageNameMap.put("rus", resources.getString(R.string.vod_player_audio_russian));
    this.languageNameMap.put("ara", resources.getString(R.string.vod_player_audio_arabic));
    this.languageNameMap.put("aus", resources.getString(R.string.vod_player_audio_australian));
    this.languageNameMap.put("dan", resources.getString(R.string.vod_player_audio_danish));
    this.languageNameMap.put("dut", resources.getString(R.string.vod_player_audio_dutch));
    this.languageNameMap.put("may", resources.getString(R.string.vod_player_audio_malay));
    this.languageNameMap.put("tur", resources.getString(R.string.vod_player_audio_turkish));
  }
}
