/*
 * A Lottie animation view whose only addition is access to a preference store named
 * "LinkcardIconAnimation" in the view's context.
 */
package com.cyvolio.thundervideo.linkcard;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.cyvolio.thunder.common.util.PreferenceHelper;

public class LinkcardIconView
  extends LottieAnimationView {
  public LinkcardIconView(Context context) {
    super(context);
  }

  public LinkcardIconView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LinkcardIconView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public PreferenceHelper getPreferences() {
    // Each call builds a new PreferenceHelper over the same named store.
    return new PreferenceHelper(getContext(), "LinkcardIconAnimation");
  }
}
