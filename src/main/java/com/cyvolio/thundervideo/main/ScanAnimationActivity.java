/*
 * A splash-style screen that plays a radar-like scan animation while VideoRecordManager scans for
 * videos, then shows the count and leads on to MainActivity. onCreate finds the views and
 * registers the scan listener. 400 ms later a runnable starts the rotation, the wave animation and
 * the scan itself. As the pointer sweeps, the format label for its current sector blinks, and the
 * enter button appears after 5 seconds or when the scan ends, whichever comes first. At the end of
 * the scan the scanning layout shrinks away and the completion layout fades in with the total.
 * onDestroy removes the pending post and the listener and cancels the rotation.
 */
package com.cyvolio.thundervideo.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.n0909.watchnowpro.R;
import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.thundervideo.main.video.manager.VideoRecordManager;

import java.util.List;

public class ScanAnimationActivity extends Activity {

  private View waveView;
  private ImageView scanIndexView;
  private TextView videoLabelView;
  private TextView videoCountView;
  /**
   * True once showEnterButton has run, so the end of the scan does not animate the button a second
   * time.
   */
  private boolean enterShown;

  /**
   * Six labels; index 0 to 5 matches the angle sectors checked in the rotation listener.
   */
  TextView[] formatViews;

  private ObjectAnimator rotateAnimator;
  /**
   * Last whole-degree angle seen; -1 makes the first frame count as a change.
   */
  int lastAngle = -1;
  /**
   * Sector of the last blink; it keeps a label from blinking again on every frame while the
   * pointer stays in that sector.
   */
  int lastFormatIndex = -1;
  /**
   * Set when the scan finishes; from then on, Back opens MainActivity instead of just leaving.
   */
  private boolean scanComplete;
  private Animation waveAnimation;
  private View scanningLayout;
  private View completeLayout;
  private TextView enterView;

  private Runnable showEnterRunnable = new Runnable() {
    @Override
    public final void run() {
      showEnterButton();
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_scan_animation);

    waveView = findViewById(R.id.view_circle_wave);
    scanIndexView = (ImageView) findViewById(R.id.iv_scan_index);
    // The pivot below uses the view's width and height, which stay 0 until it is laid out, so the
    // setup runs after a 400 ms delay.
    scanIndexView.postDelayed(new Runnable() {
      @Override
      public final void run() {
        // A screen left within the 400 ms starts no animation and no scan.
        if (isFinishing()) {
          return;
        }
        // The pivot sits at the bottom-right corner, so the pointer turns around that corner.
        scanIndexView.setPivotX(scanIndexView.getWidth());
        scanIndexView.setPivotY(scanIndexView.getHeight());

        // 3,600,000 degrees over 16,400,000 ms is 10,000 linear turns at 1,640 ms each, so the
        // sweep runs until it is cancelled.
        rotateAnimator = ObjectAnimator.ofFloat(scanIndexView, "rotation", 0f, 3600 * 1000f);
        rotateAnimator.setDuration(16400000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(ValueAnimator animation) {
            Float value = (Float) animation.getAnimatedValue();
            // Truncates to whole degrees within one turn; for example, 725.4 becomes 5.
            int angle = (int) (value % 360);

            if (angle != lastAngle) {
              lastAngle = angle;
              // Bounds are exclusive, so angles of 0 to 20 and exactly 80, 135, 175, 240 and 290
              // blink nothing. Example: at 100 the label at index 1 blinks once, and the frames at
              // 101 to 134 skip it because lastFormatIndex is already 1.
              if (angle > 20 && angle < 80 && lastFormatIndex != 0) {
                blinkView(formatViews[0]);
                lastFormatIndex = 0;
              } else if (angle > 80 && angle < 135 && lastFormatIndex != 1) {
                blinkView(formatViews[1]);
                lastFormatIndex = 1;
              } else if (angle > 135 && angle < 175 && lastFormatIndex != 2) {
                blinkView(formatViews[2]);
                lastFormatIndex = 2;
              } else if (angle > 175 && angle < 240 && lastFormatIndex != 3) {
                blinkView(formatViews[3]);
                lastFormatIndex = 3;
              } else if (angle > 240 && angle < 290 && lastFormatIndex != 4) {
                blinkView(formatViews[4]);
                lastFormatIndex = 4;
              } else if (angle > 290 && angle < 360 && lastFormatIndex != 5) {
                blinkView(formatViews[5]);
                lastFormatIndex = 5;
              }
            }
          }
        });

        waveAnimation = AnimationUtils.loadAnimation(ScanAnimationActivity.this, R.anim.scan_wave);
        // Replaces the interpolator from the animation resource with one that does the whole
        // change in the first third.
        waveAnimation.setInterpolator(new FastStartInterpolator());


        rotateAnimator.start();
        waveView.startAnimation(waveAnimation);

        // The button appears after 5 seconds even if the scan is still running.
        enterView.postDelayed(showEnterRunnable, 5000);

        // The listener was registered in onCreate before this delayed runnable, so early results
        // reach the screen.
        VideoRecordManager.getInstance().startScan(true);
      }
    }, 400);

    videoCountView = (TextView) findViewById(R.id.tv_video_count);
    videoLabelView = (TextView) findViewById(R.id.tv_video);

    formatViews = new TextView[6];
    formatViews[0] = (TextView) findViewById(R.id.tv_format_0);
    formatViews[1] = (TextView) findViewById(R.id.tv_format_1);
    formatViews[2] = (TextView) findViewById(R.id.tv_format_2);
    formatViews[3] = (TextView) findViewById(R.id.tv_format_3);
    formatViews[4] = (TextView) findViewById(R.id.tv_format_4);
    formatViews[5] = (TextView) findViewById(R.id.tv_format_5);

    for (int i = 0; i < formatViews.length; i++) {
      // Labels stay invisible until blinkView fades them in and out.
      formatViews[i].setAlpha(0);
    }

    enterView = (TextView) findViewById(R.id.tv_enter);
    enterView.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        MainActivity.start(ScanAnimationActivity.this);
        finish();
      }
    });
    // Starts invisible and scaled to zero; showEnterButton fades it in and grows it.
    enterView.setAlpha(0);
    enterView.setScaleX(0);
    enterView.setScaleY(0);

    scanningLayout = findViewById(R.id.layout_scanning_anim);
    completeLayout = findViewById(R.id.layout_scan_complete);
    // Hidden and fully transparent until the end of the scan fades it in.
    completeLayout.setAlpha(0);
    completeLayout.setVisibility(View.GONE);

    VideoRecordManager.getInstance().addListener(scanListener);
  }

  /**
   * 640 ms linear alpha change from 0 to 1 and back to 0, 320 ms each way.
   */
  static void blinkView(TextView textView) {
    ObjectAnimator blinkAnimator = ObjectAnimator.ofFloat(textView, "alpha", 0f, 1f, 0f);
    blinkAnimator.setInterpolator(new LinearInterpolator());
    blinkAnimator.setDuration(640);
    blinkAnimator.start();
  }

  private static final class FastStartInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float input) {
      // Input is tripled and capped at 1; for example, 0.2 gives 0.6 and anything from about 0.34
      // up gives 1.
      float f = input * 3;
      if (f > 1) {
        f = 1;
      }
      return f;
    }
  }

  @Override
  public void onBackPressed() {
    // Before the scan completes, Back behaves as usual and finishes this screen.
    if (scanComplete) {
      MainActivity.start(ScanAnimationActivity.this);
      finish();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removes the pending post so the button animation does not start after the screen is gone;
    // removing the listener stops scan callbacks into destroyed views.
    enterView.removeCallbacks(showEnterRunnable);
    VideoRecordManager.getInstance().removeListener(scanListener);
    // Null when the screen closed before the 400 ms setup ran.
    if (rotateAnimator != null) {
      rotateAnimator.cancel();
    }
  }

  private void showEnterButton() {
    enterShown = true;
    // The fade and growth on both axes run together for 500 ms with deceleration.
    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(enterView, "alpha", 0f, 1f);
    alphaAnimator.setDuration(500);

    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(enterView, "scaleX", 0f, 1f);
    scaleXAnimator.setDuration(500);

    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(enterView, "scaleY", 0f, 1f);
    scaleYAnimator.setDuration(500);

    AnimatorSet set = new AnimatorSet();
    set.play(alphaAnimator).with(scaleXAnimator).with(scaleYAnimator);
    set.setInterpolator(new DecelerateInterpolator());
    set.start();
  }

  private VideoRecordManager.RecordsChangeListener scanListener = new VideoRecordManager
      .RecordsChangeListener() {
    @Override
    public final void onScanResult(boolean isScanning, List<VideoRecord> records,
        List<VideoRecord> allRecords) {
      // A null list counts as 0 videos.
      int size = records == null ? 0 : records.size();
      new StringBuilder()
          .append("onDataFound isScanning=")
          .append(isScanning)
          .append(" size=")
          .append(size);
      // Completion is handled only after the animations exist; waveAnimation is set in the same
      // runnable as rotateAnimator.
      if (!isScanning && rotateAnimator != null) {
        rotateAnimator.cancel();
        waveAnimation.cancel();

        // If the button is not yet shown, the 5-second post is dropped and the button appears now.
        if (!enterShown) {
          enterView.removeCallbacks(showEnterRunnable);
          showEnterButton();
        }

        scanComplete = true;
        completeLayout.setVisibility(View.VISIBLE);

        ((TextView) findViewById(R.id.tv_total_count)).setText(String.valueOf(size));

        // More than one video uses the plural string; 0 and 1 use the singular.
        if (size > 1) {
          ((TextView) findViewById(R.id.tv_total_count_video)).setText(R.string.scan_anim_videos);
        } else {
          ((TextView) findViewById(R.id.tv_total_count_video)).setText(R.string.scan_anim_video);
        }

        // The scanning layout fades and shrinks to nothing over 200 ms; after() then starts the
        // 400 ms fade-in of the completion layout.
        ObjectAnimator scanningLayoutAlpha = ObjectAnimator
            .ofFloat(scanningLayout, "alpha", 1f, 0f);
        scanningLayoutAlpha.setDuration(200);
        ObjectAnimator scanningLayoutScaleX = ObjectAnimator
            .ofFloat(scanningLayout, "scaleX", 1f, 0);
        scanningLayoutScaleX.setDuration(200);
        ObjectAnimator scanningLayoutScaleY = ObjectAnimator
            .ofFloat(scanningLayout, "scaleY", 1f, 0);
        scanningLayoutScaleY.setDuration(200);

        ObjectAnimator completeLayoutAlpha = ObjectAnimator
            .ofFloat(completeLayout, "alpha", 0f, 1f);
        completeLayoutAlpha.setDuration(400);

        AnimatorSet hideScanningLayoutSet = new AnimatorSet();
        hideScanningLayoutSet.playTogether(scanningLayoutAlpha, scanningLayoutScaleX,
            scanningLayoutScaleY);

        AnimatorSet scanCompleteAnimatorSet = new AnimatorSet();
        scanCompleteAnimatorSet.play(completeLayoutAlpha).after(hideScanningLayoutSet);
        scanCompleteAnimatorSet.start();
      }

      // The running count updates on every result, during the scan and at its end.
      videoCountView.setText(String.valueOf(size));

      if (size > 1) {
        videoLabelView.setText(R.string.scan_anim_videos);
      } else {
        videoLabelView.setText(R.string.scan_anim_video);
      }
    }

    @Override
    public final void onRecordsChanged(List<VideoRecord> records, List<VideoRecord>
        allRecords) {
    }
  };
}
