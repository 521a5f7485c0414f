package com.cyvolio.thundervideo.linkcard;

import com.cyvolio.thunder.common.util.PreferenceHelper;
import com.cyvolio.thundervideo.app.ThunderApplication;

import java.util.Calendar;

public abstract class LinkcardUtils {
  private static PreferenceHelper prefs;

  /**
   * Year, Calendar's zero-based month and day are joined with separators, so no two days share
   * one string. Callers only compare it for equality to detect a new day.
   */
  public static String getCurrentDate() {
    Calendar calendar = Calendar.getInstance();
    return "" + calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) + "-" + calendar.get(Calendar.DATE);
  }

  static String buildReportResultKey(String currentDate) {
    return currentDate + "_OnlineDurationReportResult";
  }

  static String buildOnlineDurationKey(String currentDate) {
    return currentDate + "_OnlineDuration";
  }

  /**
   * Created lazily on first use and shared after that.
   */
  static PreferenceHelper getPrefs() {
    if (prefs == null) {
      prefs = new PreferenceHelper(ThunderApplication.getAppContext(), "linkcard");
    }
    return prefs;
  }
}
