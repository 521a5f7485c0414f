/*
 * Decides when to ask for an app rating by counting launches on consecutive days in shared
 * preferences. recordLaunch advances or resets the count, shouldShowRate reports and consumes a
 * count of 3, and setRated stores the answer. The rated flag is -1 before any prompt, 0 after a
 * prompt or refusal, and 1 once rated, which stops all counting.
 */
package com.cyvolio.thundervideo.main.rating;

import android.content.SharedPreferences;

import com.cyvolio.thunder.common.app.AppContextHolder;
import com.cyvolio.thunder.common.tools.TimeUtils;

import java.util.Calendar;
import java.util.TimeZone;

public final class AppRateManager {

    private SharedPreferences prefs;

    private AppRateManager() {
        this.prefs = AppContextHolder.getContext()
                .getSharedPreferences("sp_app_rate_cache_name", 0);
    }

    private void saveInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    private int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    private void saveLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /**
     * The count is capped at 3, the level shouldShowRate checks for.
     */
    private void incrementLaunchCount() {
        int launchCount = getInt("key_app_launch_count", 1);
        if (launchCount < 3) {
            launchCount++;
            saveInt("key_app_launch_count", launchCount);
        }
    }

    public final void recordLaunch() {
        int ratedState = getInt("key_app_had_rated", -1);
        if (ratedState != 1) {
            long currentTime = System.currentTimeMillis();
            // Defaults to now when nothing is stored, so equality marks a first launch, whose time
            // is then saved.
            long appLaunchTime = prefs.getLong("key_app_launch_time", currentTime);
            if (currentTime == appLaunchTime) {
                saveLong("key_app_launch_time", currentTime);
            }

            // State 0 waits 2592000 seconds (30 days) from the stored launch time; that time stays
            // fixed while waiting, because this return comes before the day-change save.
            if (ratedState == 0 && ((currentTime - appLaunchTime) / 1000L) < 2592000L) {
                // 距离上次提示评分时间不足一个月，直接返回
                return;
            }

            if (ratedState == 0) {
                // 超过一个月仍未评分，恢复为未评分状态
                saveInt("key_app_had_rated", -1);
            }

            int launchCount = getInt("key_app_launch_count", 1);
            if (launchCount == 0) {
                // 启动次数已被重置为0，重新开始计数
                incrementLaunchCount();
            }

            new StringBuilder("appLaunchTime, currentTime = ").append(TimeUtils.format(appLaunchTime))
                    .append(", ").append(TimeUtils.format(currentTime));
            // When isSameDay is true, nothing more changes for this launch.
            boolean isSameDay = TimeUtils.isSameDay(appLaunchTime, currentTime);
            if (!isSameDay) {
                saveLong("key_app_launch_time", currentTime);

                Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                long nextDayTime = appLaunchTime + 86400000L; // 先加1天的时差，得到一定在第二天的时间点
                calendar.setTimeInMillis(nextDayTime);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                long startTimeOfDay = calendar.getTimeInMillis(); // 得到第二天零点时间
                // nextDayTime is the end of the day after the stored launch: a stored Mon 10:00
                // gives Tue 00:00, and then Wed 00:00.
                nextDayTime = startTimeOfDay + 86400000L;
                new StringBuilder("startTimeOfDay, nextDayTime = ")
                        .append(TimeUtils.format(startTimeOfDay)).append(", ")
                        .append(TimeUtils.format(nextDayTime));

                // 如果当前时间在上次启动日的第二天结束之前，则增加一次启动数，否则重置启动数
                if (currentTime > appLaunchTime && currentTime < nextDayTime) {
                    // Example: launches on Mon, Tue and Wed take the count 1, 2, 3; skipping Thu
                    // and launching on Fri resets it to 1.
                    incrementLaunchCount();
                } else {
                    saveInt("key_app_launch_count", 1);
                }
            }
        }
    }

    public final boolean shouldShowRate() {
        int launchCount = getInt("key_app_launch_count", 1);
        boolean shouldPopupRating = launchCount >= 3;
        if (shouldPopupRating) {
            // Count 0 and state 0 make recordLaunch skip counting for 30 days, so the prompt does
            // not come back sooner.
            saveInt("key_app_launch_count", 0);
            saveInt("key_app_had_rated", 0);
        }
        return shouldPopupRating;
    }

    public final void setRated(boolean rated) {
        saveInt("key_app_had_rated", rated ? 1 : 0);
    }

    public static final class InstanceHolder {
        /**
         * Created on first use of the holder class, so the application context must be available
         * by then.
         */
        private static AppRateManager instance = new AppRateManager();

        public static AppRateManager getInstance() {
            return instance;
        }
    }
}
