/*
 * Tracks whether the app left the foreground while the private space was open, so that coming back
 * asks for the password again. As a ForegroundTracker background listener, onBackground shows the
 * private_cover_view overlay, records the switch and clears finishOnResume.
 * PrivateSpaceActivity.onResume then calls onActivityResume, which hides the overlay and then
 * resets the state, starts PasswordAuthActivity with operation 3, or finishes the activity.
 * PrivateSpaceActivity.onDestroy drops the shared instance by nulling the field.
 */
package com.cyvolio.thundervideo.main.privacy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.n0909.watchnowpro.R;
import com.cyvolio.thundervideo.app.ForegroundTracker;
import com.cyvolio.vodplayer.FloatWindowManager;
import com.cyvolio.vodplayer.VodPlayerActivity;

/**
 * 该类负责管理私密空间的一些状态：
 * App切换到后台时显示遮罩并记录状态；
 * 回到前台时，若设置了密码则要求重新输入密码，或者结束当前Activity。
 */
public class PrivacyState implements ForegroundTracker.BackgroundListener {

    private PrivacyState(){}

    /**
     * Package-visible so that PrivateSpaceActivity.onDestroy can null it, which makes the next
     * getInstance build a fresh object.
     */
    static PrivacyState instance;

    public static PrivacyState getInstance() {
        if (instance == null) {
            synchronized (PrivacyState.class) {
                if (instance == null) {
                    instance = new PrivacyState();
                }
            }
        }

        return instance;
    }

    /**
     * 记录App是否切换到过后台
     */
    public boolean hasSwitchToBackground;
    /**
     * 为false时，App返回前台会结束掉私密空间所在的Activity
     */
    boolean finishOnResume = true;
    /**
     * Copied from the floating player window's started state in onBackground. Once true, it stays
     * true until init() runs.
     */
    public boolean vodPlayerFlag;

    final void init() {
        hasSwitchToBackground = false;
        finishOnResume = true;
        vodPlayerFlag = false;
    }

    public final void onActivityResume(Activity activity) {
        new StringBuilder("onActivityResume--activity=").append(activity);
        View coverView = activity.findViewById(R.id.private_cover_view);
        if (coverView != null) {
            coverView.setVisibility(View.GONE);
        }
        // Coming back to VodPlayerActivity while the floating player window had been started
        // resets every flag and asks for no password.
        if ((activity instanceof VodPlayerActivity) && vodPlayerFlag) {
            init();
        } else if (hasSwitchToBackground) {
            // Cleared before the auth page starts, so a second resume does not open another one.
            // With no stored password, the flag is simply dropped.
            hasSwitchToBackground = false;
            if (PasswordStore.hasPassword()) {
                Intent intent = new Intent(activity, PasswordAuthActivity.class);
                intent.putExtra("password_operation", 3);
                intent.putExtra("is_from_background", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        } else if (!finishOnResume) {
            activity.finish();
        }
    }

    @Override
    public final void onBackground(Activity activity) {
        if (!vodPlayerFlag) {
            vodPlayerFlag = FloatWindowManager.getInstance(activity).started;
        }
        new StringBuilder("onBackground--activity=").append(activity);
        // Leaving from the auth page itself is not counted as a switch, so the next resume does
        // not stack another auth page on top of it.
        if (!(activity instanceof PasswordAuthActivity)) {
            hasSwitchToBackground = true;
        }
        // Cleared on every trip to the background. It only becomes true again through init().
        finishOnResume = false;
        View coverView = activity.findViewById(R.id.private_cover_view);
        if (coverView != null) {
            coverView.setVisibility(View.VISIBLE);
        }
    }
}
