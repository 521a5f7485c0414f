/*
 * Tracks how long the app stays in the foreground each calendar day and sends one reward report
 * for the day once that time passes 30 minutes. onForeground restores the day's stored duration
 * and posts a check to a dedicated handler thread one second later. The check repeats every minute
 * until onBackground removes it, and a successful login also runs one. Each check adds the time
 * since the last foreground switch to the restored base and stores the total under the day's key,
 * so a later foreground visit resumes from it. A day change resets the counters and clears the
 * store; a per-day flag, set when a report response arrives, stops further checks that day.
 */
package com.cyvolio.thundervideo.linkcard;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.login.LoginListeners;
import com.cyvolio.login.XunleiLoginManager;
import com.cyvolio.thunder.common.app.AppContextHolder;
import com.cyvolio.thunder.common.network.core.config.RequestConfig;
import com.cyvolio.thunder.common.request.BaseRequestHelper;
import com.cyvolio.thunder.common.task.TaskExecutor;
import com.cyvolio.thundervideo.app.ForegroundTracker;
import com.cyvolio.thundervideo.network.AuthenticatedRequest;

import org.json.JSONObject;

public final class LinkcardStatistics implements ForegroundTracker.BackgroundListener,
    ForegroundTracker.ForegroundListener {

  /**
   * Day string of the last check or foreground switch; it is null at first, so the first check
   * treats the day as new.
   */
  @Nullable private String prevCheckDate;
  /**
   * The day's duration as stored when the app last came to the foreground; each check adds elapsed
   * time to this base.
   */
  private long prevOnlineDuration;
  /**
   * elapsedRealtime at the last foreground switch or day rollover; that clock keeps counting
   * during deep sleep and ignores wall-clock changes.
   */
  private long switchForegroundTime;
  /**
   * True while a report request is outstanding, so the check each minute does not send a second
   * one; either response callback clears it.
   */
  volatile boolean isRequesting;
  Handler handler;

  public LinkcardStatistics() {
    HandlerThread handlerThread = new HandlerThread("LinkcardStatistics");
    handlerThread.start();
    // Periodic checks run on this thread's looper, off the main thread.
    handler = new Handler(handlerThread.getLooper());

    // A check right after login lets a user who already passed 30 minutes while logged out be
    // reported without waiting for the next minute.
    XunleiLoginManager.getInstance().addLoginCallback(new LoginListeners.OnLogin() {
      @Override
      public final void onLoginResult(boolean isLogin, int reason) {
        if (isLogin) {
          checkOnlineDuration();
        }
      }
    });
  }

  // Checks the online duration once a minute while in foreground
  private Runnable checkRunnable = new Runnable() {
    @Override
    public final void run() {
      checkOnlineDuration();
      // Reposts itself each minute; onBackground removes the pending post, which ends the loop.
      handler.postDelayed(this, 60000L);
    }
  };

  /**
   * Example: a restored base of 1,200,000 ms plus 700,000 ms since the switch gives 1,900,000 ms,
   * which is above 1,800,000, so a report is attempted.
   */
  private void checkOnlineDuration() {
    final String currentDate = LinkcardUtils.getCurrentDate();
    // On a new day, or on the first check, counting restarts from this moment at zero, and
    // clearing the store drops earlier days' durations and flags.
    if (!currentDate.equals(prevCheckDate)) {
      prevCheckDate = currentDate;
      switchForegroundTime = SystemClock.elapsedRealtime();
      prevOnlineDuration = 0;
      LinkcardUtils.getPrefs().clear();
    } else if (!LinkcardUtils.getPrefs().getFlag(LinkcardUtils.buildReportResultKey(currentDate))) {
      final long currentOnlineDuration = SystemClock.elapsedRealtime() - switchForegroundTime;
      final long onlineDuration = prevOnlineDuration + currentOnlineDuration;
      new StringBuilder()
          .append("checkOnlineDuration--currentDate=")
          .append(currentDate)
          .append("|mPrevCheckDate=")
          .append(prevCheckDate)
          .append("|currentOnlineDuration=")
          .append(currentOnlineDuration)
          .append("|onlineDuration=")
          .append(onlineDuration);
      // Stored so that onForeground can resume from this total after a trip to the background.
      LinkcardUtils.getPrefs().setLong(LinkcardUtils.buildOnlineDurationKey(currentDate), onlineDuration);

      // Report once more than 30 minutes were spent online today
      if (onlineDuration > 1800000L) {
        // Later checks call this again until the flag is set; isRequesting keeps it to one request
        // at a time.
        reportOnlineLinkcard();
      }
    }
  }

  @Override
  public final void onForeground() {
    final String currentDate = LinkcardUtils.getCurrentDate();
    long prevOnlineDuration =
        LinkcardUtils.getPrefs().getLong(LinkcardUtils.buildOnlineDurationKey(currentDate));
    if (prevOnlineDuration <= 0) {
      LinkcardUtils.getPrefs().clear();
    }

    this.prevOnlineDuration = prevOnlineDuration;
    prevCheckDate = currentDate;
    switchForegroundTime = SystemClock.elapsedRealtime();
    new StringBuilder()
        .append("onForeground--mPrevOnlineDuration=")
        .append(this.prevOnlineDuration)
        .append("|mPrevCheckDate=")
        .append(prevCheckDate)
        .append("|mSwitchForegroundTime=")
        .append(switchForegroundTime);

    // The first check comes after one second; checkRunnable then repeats itself every minute.
    handler.postDelayed(checkRunnable, 1000L);
  }

  @Override
  public final void onBackground(Activity toActivity) {
    // Time spent in the background is not counted, because the next onForeground resets
    // switchForegroundTime.
    handler.removeCallbacks(checkRunnable);
  }

  private void reportOnlineLinkcard() {
    XunleiLoginManager loginManager = XunleiLoginManager.getInstance();
    // The report needs a logged-in session; if the manager itself is not logged in, only user info
    // is refreshed and a later check tries again.
    if (loginManager.userSession.isLoggedIn()) {
      if (!loginManager.isLoggedIn()) {
        loginManager.refreshUserInfo();
      } else if (loginManager.userSession.userInfo != null && !isRequesting) {
        // Set before the work goes to TaskExecutor, so checks made in the meantime do not start a
        // second request.
        isRequesting = true;
        LinkcardRequester requester = new LinkcardRequester();

        final String token = XunleiLoginManager.getInstance().userSession.userInfo.token;

        // onStart runs on a successful response: it flags the day as reported, which stops further
        // checks, and releases isRequesting. onFinish runs on an error and only releases it, so a
        // later check retries.
        final BaseRequestHelper.LifecycleCallback callback = new BaseRequestHelper.LifecycleCallback() {

          @Override
          public void onStart() {
            String currentDate = LinkcardUtils.getCurrentDate();
            LinkcardUtils.getPrefs().setFlag(LinkcardUtils.buildReportResultKey(currentDate));
            LinkcardStatistics.this.isRequesting = false;
          }

          @Override
          public void onFinish() {
            LinkcardStatistics.this.isRequesting = false;
          }
        };

        TaskExecutor.execute(new Runnable() {
          @Override
          public final void run() {
            // The token was read before the task was queued; the URL is built on the executor
            // thread.
            String url = new StringBuilder()
                .append("https://api.service.example/")
                .append("link/account/prize")
                .append("?token=")
                .append(token)
                .append("&type=6")
                .append("&device=")
                .append(AppContextHolder.getDeviceId())
                .toString();
            final AuthenticatedRequest request = new AuthenticatedRequest(url,
                RequestConfig.getDefault(), new Response.Listener<JSONObject>() {
              @Override
              public final void onResponse(JSONObject response) {
                new StringBuilder()
                    .append("reportOnlineLinkcard--onResponse--response=")
                    .append(response);
                if (callback != null) {
                  callback.onStart();
                }
              }
            }, new Response.ErrorListener() {
              @Override
              public final void onErrorResponse(VolleyError error) {
                new StringBuilder()
                    .append("reportOnlineLinkcard--onErrorResponse--error=")
                    .append(error);
                if (callback != null) {
                  callback.onFinish();
                }
              }
            });
            // 5-second timeout, 2 retries, and a backoff multiplier of 1, so each retry keeps the
            // same timeout.
            request.setRetryPolicy(new DefaultRetryPolicy(5000, 2, 1.0f));
            requester.enqueue(request);
          }
        });
      }
    }
  }
}
