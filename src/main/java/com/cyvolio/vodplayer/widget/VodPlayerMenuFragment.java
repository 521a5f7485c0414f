/*
 * Playback menu fragment holding an audio-track entry, a float-window entry, four speed choices,
 * and volume and brightness seek bars. onCreateView wires the controls and attaches the seek-bar
 * listeners that the owner must set beforehand. It then fills the bars and the speed selection
 * from the arguments Bundle, and the same refresh runs each time the fragment is shown again. The
 * chosen speed is kept in a static field so a new instance restores it. Speed changes and
 * float-window taps reach the owner through MenuCallback, and seek moves through the assigned
 * listeners.
 */
package com.cyvolio.vodplayer.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvolio.thunder.common.stat.report.StatEvent;
import com.cyvolio.thunder.common.stat.report.StatEventFactory;
import com.cyvolio.thunder.common.stat.report.StatReporter;
import com.cyvolio.thunder.common.util.DensityUtil;
import com.cyvolio.vodplayer.R;
import com.cyvolio.vodplayer.audiotrack.AudioTrackDialog;

public final class VodPlayerMenuFragment extends Fragment {

    public interface MenuCallback {
        public void onFloatWindowClick();
        public void onSpeedChanged(int speed);
    }

    // playback speed in percent
    public static int playbackSpeed = 100;
    SeekBar voiceSeekBar, brightnessSeekBar;
    View rootView;

    /**
     * menuListener, voiceSeekListener and brightnessSeekListener are set by the owner. The seek
     * listeners take effect only if they are set before onCreateView.
     */
    VodPlayerMenuFragment.MenuCallback menuListener;
    SeekBar.OnSeekBarChangeListener voiceSeekListener, brightnessSeekListener;
    /**
     * Read from the arguments on each refresh and passed to the audio-track dialog.
     */
    String videoName;
    private RadioButton speed75Button, speed100Button, speed125Button,
            speed150Button;

    public VodPlayerMenuFragment() {
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager adds the returned view to the container.
        final View view = inflater
                .inflate(R.layout.vod_player_menu_popup_window, container,
                        false);
        rootView = view;
        final Context context = getContext();
        TextView audioTrackTextView = (TextView) view
                .findViewById(R.id.tv_audio_track);
        audioTrackTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If no fragment manager is available the dialog is skipped, but the click is
                // still reported.
                AudioTrackDialog audioTrackDialog = AudioTrackDialog
                        .newInstance(videoName);
                FragmentManager fragmentManager = getFragmentManager();
                if (null != fragmentManager) {
                    audioTrackDialog.show(fragmentManager, "TAG");
                }
                StatEvent event = StatEventFactory.create("overseas_player_play",
                        "audio_click");
                StatReporter.report(event);
            }
        });
        // 悬浮窗
        TextView textFloatWindow = (TextView) view
                .findViewById(R.id.tv_float_window);

        textFloatWindow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (menuListener != null) {
                    menuListener.onFloatWindowClick();
                }

            }
        });

        this.speed75Button = (RadioButton) view
                .findViewById(R.id.rb_speed_1);
        this.speed100Button = (RadioButton) view
                .findViewById(R.id.rb_speed_2);
        // The default is checked before the group listener is attached, so it fires no speed
        // callback or stat event.
        this.speed100Button.setChecked(true);
        this.speed125Button = (RadioButton) view
                .findViewById(R.id.rb_speed_3);
        this.speed150Button = (RadioButton) view
                .findViewById(R.id.rb_speed_4);
        RadioGroup speedRg = (RadioGroup) view
                .findViewById(R.id.rg_speed_play);
        speedRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to a percent, and an unknown id keeps 100. For example,
                // rb_speed_3 gives 125, which is stored in playbackSpeed, sent to onSpeedChanged
                // and reported as value 1.25.
                int speed = 100;
                if (checkedId == R.id.rb_speed_1) {
                    speed = 75;
                } else if (checkedId == R.id.rb_speed_2) {
                    speed = 100;
                } else if (checkedId == R.id.rb_speed_3) {
                    speed = 125;
                } else if (checkedId == R.id.rb_speed_4) {
                    speed = 150;
                }
                playbackSpeed = speed;
                if (menuListener != null) {
                    menuListener.onSpeedChanged(speed);
                }

                float speedFactor = speed / 100.0F;

                StatEvent event = StatEventFactory.create("overseas_player_play",
                        "speed_adjust");
                event.addParam("value", String.valueOf(speedFactor));
                StatReporter.report(event);
            }
        });

        this.voiceSeekBar = (SeekBar) view
                .findViewById(R.id.vod_player_menu_voice_pbar);
        this.brightnessSeekBar = (SeekBar) view
                .findViewById(R.id.vod_player_menu_brightness_pbar);

        // Runs once before the first draw. It swaps the thumb for the thumb drawable scaled to a
        // 23 dp square with a 1.5 dp offset, then removes itself; returning true lets that draw go
        // ahead. The cast requires the resource to be a bitmap drawable.
        this.voiceSeekBar.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        Resources res = context.getResources();
                        Drawable drawable = res
                                .getDrawable(R.drawable.vod_player_seekbar_thumb);

                        int size = dp2px(context, 23);
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        bitmap = Bitmap.createScaledBitmap(bitmap, size, size,
                                true);
                        drawable = new BitmapDrawable(res, bitmap);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                                drawable.getIntrinsicHeight());
                        voiceSeekBar.setThumb(drawable);
                        voiceSeekBar.setThumbOffset(dp2px(context, 1.5f));
                        voiceSeekBar.getViewTreeObserver()
                                .removeOnPreDrawListener(this);
                        return true;
                    }
                });

        // The same one-time thumb replacement, for the brightness bar.
        this.brightnessSeekBar.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        Resources res = context.getResources();
                        Drawable drawable = res
                                .getDrawable(R.drawable.vod_player_seekbar_thumb);

                        int size = dp2px(context, 23);
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        bitmap = Bitmap.createScaledBitmap(bitmap, size, size,
                                true);
                        drawable = new BitmapDrawable(res, bitmap);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                                drawable.getIntrinsicHeight());
                        brightnessSeekBar.setThumb(drawable);
                        brightnessSeekBar.setThumbOffset(dp2px(context, 1.5f));
                        brightnessSeekBar.getViewTreeObserver()
                                .removeOnPreDrawListener(this);
                        return true;
                    }
                });
        // Hides the fragment rather than removing it, so the view is kept and
        // onHiddenChanged(false) refreshes it when it is shown again.
        view.findViewById(R.id.bottom_touchable).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        getFragmentManager()
                                .beginTransaction()
                                .setCustomAnimations(R.anim.play_history_in,
                                        R.anim.play_history_out).hide(VodPlayerMenuFragment.this)
                                .commit();
                    }
                });

        if (voiceSeekListener != null) {
            voiceSeekBar.setOnSeekBarChangeListener(voiceSeekListener);
        }
        if (brightnessSeekListener != null) {
            brightnessSeekBar.setOnSeekBarChangeListener(brightnessSeekListener);
        }
        // Runs after the speed listener is attached, so restoring a stored speed other than 100
        // fires onSpeedChanged and a stat event again.
        refreshFromArguments();
        return view;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-reads the arguments on each show, so the owner can update the Bundle while the menu
        // is hidden.
        if (!hidden) {
            refreshFromArguments();
        }
    }

    private void refreshFromArguments() {
        // Arguments must be set before the view is created, since getArguments returns null when
        // none were given.
        Bundle bundle = getArguments();
        int progress = bundle.getInt("key_voice", 0);
        int maxProgress = bundle.getInt("key_max_voice", 100);
        setVoiceProgress(progress, maxProgress);
        // Brightness values default to 0, and the bar is updated only when both are positive; for
        // example, key_brightness 0 leaves the bar at its previous setting.
        progress = bundle.getInt("key_brightness");
        maxProgress = bundle.getInt("key_max_brightness");
        videoName = bundle.getString("key_video_name");
        if (progress > 0 && maxProgress > 0) {
            // Max is set before progress so the new progress is not clamped to an older, smaller
            // maximum.
            brightnessSeekBar.setMax(maxProgress);
            brightnessSeekBar.setProgress(progress);
        }

        // A stored speed outside 75, 100, 125 and 150 leaves the current selection unchanged.
        if (playbackSpeed == 75) {
            this.speed75Button.setChecked(true);
        } else if (playbackSpeed == 100) {
            this.speed100Button.setChecked(true);
        } else if (playbackSpeed == 125) {
            this.speed125Button.setChecked(true);
        } else if (playbackSpeed == 150) {
            this.speed150Button.setChecked(true);
        }
    }

    /**
     * Converts density-independent pixels to pixels through DensityUtil.
     */
    public static int dp2px(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }

    public final void setVoiceProgress(int progress, int max) {
        // Does nothing before onCreateView has run. The maximum goes first so that, for example,
        // progress 10 with max 15 is not clamped by an old max of 5.
        if (rootView != null) {
            voiceSeekBar.setMax(max);
            voiceSeekBar.setProgress(progress);
        }
    }
}
