/*
 * A frame layout that inflates the banner layout into itself and exposes its image and
 * close-button views to BannerImageTarget in the same package. The last close time is kept under
 * "close_time" in the "main_sp" preference store, so it outlives the view.
 */
package com.cyvolio.thundervideo.main;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.n0909.watchnowpro.R;
import com.cyvolio.thunder.common.util.PreferenceHelper;

public class BannerView extends FrameLayout {
  View closeButton;
  ImageView imageView;
  
  public BannerView(Context context) {
    super(context);
    initViews(context);
  }

  public BannerView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public BannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }
  
  private void initViews(Context context) {
    // attachToRoot is true, so the inflated views become children of this frame and the
    // findViewById calls below find them.
    LayoutInflater.from(context).inflate(R.layout.layout_banner, this, true);
    closeButton = findViewById(R.id.close_btn);
    imageView = (ImageView) findViewById(R.id.banner_image);
  }

  final void setCloseTime(long time) {
    getPreferences().setLong("close_time", time);
  }

  /**
   * Reads the value setCloseTime last stored.
   */
  long getPrevCloseTime() {
    return getPreferences().getLong("close_time");
  }
  
  /**
   * A new helper is built on each call, over the same "main_sp" store.
   */
  private PreferenceHelper getPreferences() {
    return new PreferenceHelper(getContext(), "main_sp");
  }
}
