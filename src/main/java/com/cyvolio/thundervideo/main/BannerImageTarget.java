/*
 * A Glide target that shows the loaded promotion image in a BannerView and makes the banner
 * visible. The promotion's mode sets how the banner closes: modes 1 and 2 hide the close button,
 * and other modes show one that hides the banner. In mode 2, tapping the image opens the link and
 * hides the banner two seconds later. Each close stores the current time through
 * BannerView.setCloseTime.
 */
package com.cyvolio.thundervideo.main;

import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cyvolio.thunder.common.task.TaskExecutor;
import com.cyvolio.thundervideo.config.Promotion;
import com.cyvolio.thundervideo.link.LinkRouter;

final class BannerImageTarget extends SimpleTarget<GlideDrawable> {
  final BannerView bannerView;
  final Promotion promotion;

  BannerImageTarget(BannerView bannerView, Promotion promotion) {
    super();
    this.bannerView = bannerView;
    this.promotion = promotion;
  }

  /**
   * Shows the delivered image and makes the banner visible. promotion.mode decides how it can
   * be closed.
   */
  @Override
  public final void onResourceReady(GlideDrawable resource,
      GlideAnimation<? super GlideDrawable> transition) {
    bannerView.imageView.setImageDrawable(resource);
    bannerView.setVisibility(View.VISIBLE);

    // Read once here; the image click listener below uses this captured value.
    final int mode = promotion.mode;
    if (mode == 1 || mode == 2) {
      bannerView.closeButton.setVisibility(View.GONE);
    } else {
      bannerView.closeButton.setVisibility(View.VISIBLE);
      bannerView.closeButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
          // The stored close time lets the banner's owner decide later whether to show it again.
          bannerView.setCloseTime(System.currentTimeMillis());
          bannerView.setVisibility(View.GONE);
        }
      });
    }

    bannerView.imageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        // Taps do nothing when the url is null or empty, since TextUtils.isEmpty returns true for
        // both.
        if (!TextUtils.isEmpty(promotion.url)) {
          LinkRouter.open(bannerView.getContext(), promotion.url);
          if (mode == 2) {
            // Runs 2 seconds after the link opens and records the close the same way the close
            // button does.
            TaskExecutor.executeDelayed(new Runnable() {
              @Override
              public final void run() {
                bannerView.setCloseTime(System.currentTimeMillis());
                bannerView.setVisibility(View.GONE);
              }
            }, 2000L);
          }
        }
      }
    });
  }
}
