/*
 * Splash screen that checks permissions first and then routes the user. Once the permission
 * callback fires, it starts stats reporting, loads video records and refreshes login info, then
 * picks one target. A VIEW intent with a URI goes to the player, the first run goes to the scan
 * animation, and otherwise a valid banner may be shown before MainActivity. onGranted can be
 * called from several places, so hasNavigated makes its body run once. Every delayed step is
 * posted on mainHandler, which launchMainDelayed and onDestroy clear.
 */
package com.cyvolio.thundervideo.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.n0909.watchnowpro.R;
import com.cyvolio.login.XunleiLoginManager;
import com.cyvolio.thunder.common.stat.report.StatEvent;
import com.cyvolio.thunder.common.stat.report.StatEventFactory;
import com.cyvolio.thunder.common.stat.report.StatReporter;
import com.cyvolio.thundervideo.config2.GlobalConfig;
import com.cyvolio.thundervideo.config.Banner;
import com.cyvolio.thundervideo.launch.permission.PermissionHelper;
import com.cyvolio.thundervideo.link.LinkRouter;
import com.cyvolio.thundervideo.main.MainActivity;
import com.cyvolio.thundervideo.main.ScanAnimationActivity;
import com.cyvolio.thundervideo.main.video.manager.VideoRecordManager;
import com.cyvolio.vodplayer.VodPlayerActivity;

/**
 * <p>应用启动页
 */
public class LaunchActivity extends Activity {

    /**
     * Created in onCreate; onRequestPermissionsResult and onResume both read it and its callback.
     */
    PermissionHelper permissionHelper = null;

    /** 标志：权限回调是否已处理 */
    private boolean hasNavigated;
    /**
     * Bound to the main looper so all delayed navigation runs on the UI thread and one
     * removeCallbacksAndMessages(null) cancels all of it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 启动页初始化
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // A normal launch that only brought an existing task to the front finishes at once, so the
        // running app is shown again instead of a second splash flow.
        if(!isViewIntent() && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if(!isViewIntent()) {
            // Only normal launches get the splash background; view intents pass straight through
            // to the player.
            getWindow().getDecorView().setBackgroundResource(R.drawable.launch_bg_layer_list);
        }

        // onResume also calls this callback, possibly several times, so the hasNavigated guard
        // keeps initialization and navigation to one run.
        permissionHelper = new PermissionHelper(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                if (!hasNavigated) {
                    hasNavigated = true;
                    getApplicationContext();
                    StatReporter.init();

                    // 初始化数据
                    VideoRecordManager.getInstance().initData();
                    XunleiLoginManager.getInstance().refreshUserInfo();

                    // The incoming intent is reused with only its target class changed, so the
                    // player receives the original action and URI; overridePendingTransition(0, 0)
                    // removes the switch animation.
                    if (isViewIntent()) {
                        reportStartup(2, 0);
                        Intent intent = getIntent();
                        intent.setClass(LaunchActivity.this, VodPlayerActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        finish();
                    } else if(!getSharedPreferences("scan_anim", Context.MODE_PRIVATE).getBoolean("is_scan_anim_show", false)) {
                        reportStartup(1, 0);
                        // 第一次安装，跳转到扫描动画页
                        Intent intent = new Intent(LaunchActivity.this, ScanAnimationActivity.class);
                        getSharedPreferences("scan_anim", Context.MODE_PRIVATE).edit().putBoolean("is_scan_anim_show", true).apply();
                        startActivity(intent);
                        finish();
                    } else {
                        // The banner config is read only after a 400 ms splash delay.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Banner banner = GlobalConfig.getInstance().getConfig(Banner.class);
                                // An expired banner or one with duration 0 or less is dropped; for
                                // example, duration 0 goes straight to the main page with
                                // startpage 0.
                                if (banner != null && (banner.isExpired() || banner.duration <= 0)) {
                                    banner = null;
                                }

                                if (banner != null) {
                                    final Banner finalBanner = banner;
                                    // Glide loads the image asynchronously, and the layout is set
                                    // only when it is ready. The timer on the line after this call
                                    // is already running, so a slow load shortens the time the
                                    // banner is shown. If the timer fires first, the main page
                                    // opens and the banner is never shown.
                                    Glide.with(LaunchActivity.this).load(finalBanner.img).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<GlideDrawable>() {
                                        @Override
                                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                                            setContentView(R.layout.activity_launch);
                                            ImageView poster = (ImageView)findViewById(R.id.launch_poster);
                                            poster.setImageDrawable(resource);
                                            poster.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // MainActivity is started and this activity finished
                                                    // before the banner link is opened.
                                                    launchMainDelayed(0, true);
                                                    LinkRouter.open(LaunchActivity.this, finalBanner.url);
                                                }
                                            });
                                            findViewById(R.id.skip_btn).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    launchMainDelayed(0, true);
                                                }
                                            });
                                        }
                                    });
                                    // Any path with a valid banner reports startpage 1 through
                                    // this flag, including the timeout and the skip button, not
                                    // only a poster click.
                                    launchMainDelayed(finalBanner.duration, true);
                                } else {
                                    launchMainDelayed(0, false);
                                }
                            }
                        }, 400);
                    }
                }
            }
        });
        permissionHelper.checkPermissions(0);
    }

    /** 请求权限结果回传 */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        permissionHelper.handleResult(requestCode, permissions, grantResults);
    }

    /** 跳转到主页 */
    private void launchMainDelayed(long duration, final boolean fromBannerClick) {
        // Clears the pending banner timer so the main page opens once. For example, if skip is
        // pressed 1 s into a 5000 ms banner, the 5000 ms runnable is removed before the immediate
        // launch.
        mainHandler.removeCallbacksAndMessages(null);
        Runnable run = new Runnable() {
            @Override
            public void run() {
                reportStartup(1, fromBannerClick ? 1 : 0);
                Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        };
        // Duration is in milliseconds, as postDelayed expects; 0 or less runs the launch
        // synchronously.
        if (duration > 0) {
            mainHandler.postDelayed(run, duration);
        } else {
            run.run();
        }
    }

    /**
     * Sends two events in the same category. "startup" carries only the type, and "startpage_show"
     * adds startpage. Callers pass type 2 for a player launch and 1 otherwise, and startpage 1
     * only on the banner path.
     */
    private static void reportStartup(int type, int startpage) {
        StatEvent event = StatEventFactory.create("overseas_player_startup", "startup");
        event.add("type", type);
        StatReporter.report(event);
        event = StatEventFactory.create("overseas_player_startup", "startpage_show");
        event.add("type", type);
        event.add("startpage", startpage);
        StatReporter.report(event);
    }

    private boolean isViewIntent() {
        // Both conditions are required, so an ACTION_VIEW intent without a URI is treated as a
        // normal launch.
        return Intent.ACTION_VIEW.equals(getIntent().getAction()) && getIntent().getData() != null;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // 回到前台时重新检查权限，已授权则继续启动流程
        PermissionHelper helper = this.permissionHelper;
        // When permissions were not granted yet, a zero result from checkPermissions(1) is taken
        // as granted and triggers the callback. Once granted, the callback is called directly;
        // hasNavigated turns repeat calls into no-ops.
        if (!helper.granted) {
            if (helper.checkPermissions(1) == 0 && helper.callback != null) {
                helper.callback.onGranted();
            }
        } else if (helper.callback != null) {
            helper.callback.onGranted();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash delay or banner timer still pending must not open the main page after leaving.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes isViewIntent and the player forwarding read the newest
        // intent, not the one that created the activity.
        setIntent(intent);
    }
}
