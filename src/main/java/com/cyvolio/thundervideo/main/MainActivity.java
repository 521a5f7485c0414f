/*
 * Runs the app's main screen: a two-tab video pager with a tab strip, a bottom navigation bar, a
 * floating play button, a promotion banner, an edit bar for multi-select, and a collapsible strip
 * that shows an app upgrade download. onCreate wires the views and subscribes to singletons,
 * receivers and tracker listeners, and onDestroy removes those subscriptions again. List fragments
 * report edit-mode and selection changes back through VideoCardSelectionListener, and the edit bar
 * sends chosen actions to the current list fragment. A rate-guide dialog is timed with a
 * main-thread Handler that is paused on background and resumed on foreground; the dialog shows
 * only while the activity is started.
 */
package com.cyvolio.thundervideo.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.n0909.watchnowpro.R;
import com.cyvolio.login.XunleiLoginManager;
import com.cyvolio.thunder.common.task.TaskExecutor;
import com.cyvolio.thunder.common.database.DataLoadListener;
import com.cyvolio.thunder.common.database.helper.VideoRecordDBHelper;
import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.thunder.common.stat.report.StatEvent;
import com.cyvolio.thunder.common.stat.report.StatEventFactory;
import com.cyvolio.thunder.common.stat.report.StatReporter;
import com.cyvolio.thunder.common.tools.TimeUtils;
import com.cyvolio.thunder.common.format.SizeFormatter;
import com.cyvolio.thunder.common.request.BaseRequestHelper;
import com.cyvolio.thunder.common.util.DensityUtil;
import com.cyvolio.thunder.common.util.FileUtils;
import com.cyvolio.thunder.common.util.PreferenceHelper;
import com.cyvolio.thunder.commonui.dialog.CommonDialog;
import com.cyvolio.thunder.commonui.view.ViewPagerEx;
import com.cyvolio.thundervideo.config2.GlobalConfig;
import com.cyvolio.thundervideo.app.ForegroundTracker;
import com.cyvolio.thundervideo.app.ShareInitTask;
import com.cyvolio.thundervideo.network.NetworkChangeReceiver;
import com.cyvolio.thundervideo.util.SharedPrefsHolder;
import com.cyvolio.thundervideo.common.TabIndicatorTask;
import com.cyvolio.thundervideo.config.FeatureSwitch;
import com.cyvolio.thundervideo.config.Promotion;
import com.cyvolio.thundervideo.linkcard.LinkcardIconView;
import com.cyvolio.thundervideo.main.rating.AppRateManager;
import com.cyvolio.thundervideo.main.rate.RateDialog;
import com.cyvolio.thundervideo.main.privacy.PrivacyGuide;
import com.cyvolio.thundervideo.main.search.SearchActivity;
import com.cyvolio.thundervideo.main.video.adapter.VideoCardSelectionListener;
import com.cyvolio.thundervideo.main.video.edit.EditBarController;
import com.cyvolio.thundervideo.main.video.edit.EditBarListener;
import com.cyvolio.thundervideo.main.video.list.VideoListFragment;
import com.cyvolio.thundervideo.main.video.manager.FileOrderSettings;
import com.cyvolio.thundervideo.main.video.manager.VideoRecordManager;
import com.cyvolio.thundervideo.main.view.ApkUpdateDownloadProgressView;
import com.cyvolio.thundervideo.main.view.FloatingPlayButton;
import com.cyvolio.thundervideo.main.view.StorageInfoHolder;
import com.cyvolio.thundervideo.settings.SettingsActivity;
import com.cyvolio.thundervideo.settings.menu.UnreadManager;
import com.cyvolio.thundervideo.settings.overseas.OverseasPlayerReporter;
import com.cyvolio.thundervideo.web.WebLauncher;
import com.cyvolio.upgrade.UpgradeInfo;
import com.cyvolio.upgrade.UpgradeListener;
import com.cyvolio.upgrade.UpgradeManager;
import com.cyvolio.upgrade.UpgradeChecker;
import com.cyvolio.vodplayer.FloatWindowManager;
import com.cyvolio.vodplayer.PlayerLauncher;
import com.cyvolio.vodplayer.ReportHelper;
import com.cyvolio.vodplayer.VodPlayerActivity;

import java.util.Collections;
import java.util.Observable;
import java.util.Observer;

/**
 * Acts as the selection listener for list fragments and as an Observer of UnreadManager, which
 * drives the settings red dot.
 */
public class MainActivity extends AppCompatActivity
		implements VideoCardSelectionListener, Observer
{
	ViewPagerEx viewPager;
	VideoPagerAdapter pagerAdapter;
	private TabLayout tabLayout;
	private EditBarController editBar;
	private View navBar;
	public StorageInfoHolder phoneStorageView;
	private View privateSpaceButton;
	private View settingRedDot = null;
	private BannerView bannerView;
	private FloatingPlayButton floatingPlayButton;
	/**
	 * Record the floating play button replays; null means the button falls back to the first video
	 * from the database.
	 */
	VideoRecord currentRecord;

	private NetworkChangeReceiver networkReceiver;

	UpgradeChecker updateChecker = null;
	/**
	 * Main-looper handler used only for the rate-guide timer, so the background listener can
	 * cancel it with removeCallbacksAndMessages(null).
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * True between onStart and onStop; showPendingPopup checks it so the rate dialog is never
	 * shown while the activity is stopped.
	 */
	private boolean isVisible = true;
	/**
	 * Set when the rate-guide timer fires; it stays set until showPendingPopup actually shows the
	 * dialog, for example on a later onResume.
	 */
	private boolean popupPending = false;
	/**
	 * Whether the rate guide is still due; it is recomputed on launch and on each foreground, and
	 * cleared once the dialog is shown.
	 */
	private boolean showAppRateGuide;
	/**
	 * Moment the current rate-guide countdown began; the foreground listener uses it to work out
	 * how much of the wait is left.
	 */
	private long delayStartTime;
	/**
	 * Time of the last background event while the rate guide was due; it is compared with the
	 * foreground time to spot a day change.
	 */
	private long backgroundTime;

	/**
	 * Pulses the private-space nav button when a local broadcast reports an item added there; it
	 * is registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver privateSpaceReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if ("action_add_to_private_space".equals(intent.getAction()))
			{
				// Scale goes 1.0 to 1.25 and back to 1.0 on both axes, each over 700 ms, played
				// together so the button grows and shrinks evenly.
				ObjectAnimator animX = ObjectAnimator.ofFloat(privateSpaceButton, "scaleX", 1.0f, 1.25f, 1.0f);
				animX.setInterpolator(new AccelerateDecelerateInterpolator());
				animX.setDuration(700);
				ObjectAnimator animY = ObjectAnimator.ofFloat(privateSpaceButton, "scaleY", 1.0f, 1.25f, 1.0f);
				animY.setInterpolator(new AccelerateDecelerateInterpolator());
				animY.setDuration(700);
				AnimatorSet animatorSet = new AnimatorSet();
				animatorSet.play(animX).with(animY);
				animatorSet.start();
			}
		}
	};

	/**
	 * Launches with a bare intent; when the context is not an Activity, the platform may need a
	 * new-task flag that this method does not add.
	 */
	public static void start(Context context)
	{
		Intent intent = new Intent(context, MainActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		floatingPlayButton = (FloatingPlayButton) findViewById(R.id.btn_float_play);
		floatingPlayButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (currentRecord != null)
				{
					// If the floating player window is running, it is closed and its own stored
					// params reopen the full player, so that video wins over currentRecord; "3" is
					// the source tag passed to the launcher and the report.
					if (FloatWindowManager.getInstance(MainActivity.this).started)
					{
						FloatWindowManager floatWindow = FloatWindowManager.getInstance(MainActivity.this);
						floatWindow.close();
						VodPlayerActivity.start(floatWindow.context, floatWindow.playingParams, floatWindow.folderOrderType);
					}
					else
					{
						PlayerLauncher.launch(MainActivity.this, currentRecord, "3", FileOrderSettings.getInstance().fileOrder);
					}
					ReportHelper.reportFilmOpen(currentRecord.getSourceKey(), currentRecord.getUri(), currentRecord.getTitle(),
							FileUtils.extensionWithoutDot(currentRecord.getTitle()), "3");
				}
				else
				{
					// With no current record, the first stored video is loaded asynchronously; if
					// none exists the click does nothing and nothing is reported.
					VideoRecordDBHelper.getFirstVideo(new DataLoadListener<VideoRecord>()
					{
						@Override
						public void onLoaded(VideoRecord record)
						{
							if (record != null)
							{
								if (FloatWindowManager.getInstance(MainActivity.this).started)
								{
									FloatWindowManager floatWindow = FloatWindowManager.getInstance(MainActivity.this);
									floatWindow.close();
									VodPlayerActivity.start(floatWindow.context, floatWindow.playingParams, floatWindow.folderOrderType);
								}
								else
								{
									PlayerLauncher.launch(MainActivity.this, record, "3", FileOrderSettings.getInstance().fileOrder);
								}
								ReportHelper.reportFilmOpen(record.getSourceKey(), record.getUri(), record.getTitle(),
										FileUtils.extensionWithoutDot(record.getTitle()), "3");
							}
						}
					});
				}
			}
		});

		navBar = findViewById(R.id.nav_bar);
		privateSpaceButton = findViewById(R.id.nav_private_space);
		privateSpaceButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				PrivacyGuide.launch(MainActivity.this);
			}
		});
		findViewById(R.id.nav_settings).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SettingsActivity.start(MainActivity.this);
			}
		});
		findViewById(R.id.nav_search).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SearchActivity.start(MainActivity.this);
			}
		});

		// Link token entry
		FeatureSwitch enterCfg = GlobalConfig.getInstance().getConfig(FeatureSwitch.class);
		LinkcardIconView linkcardEnter = (LinkcardIconView) findViewById(R.id.linkcard_icon);
		ImageView textEnter = (ImageView) findViewById(R.id.text_icon);
		// A missing FeatureSwitch config is treated like a closed switch, showing the plain text
		// icon instead.
		if (enterCfg != null && enterCfg.open)
		{
			linkcardEnter.setVisibility(View.VISIBLE);
			textEnter.setVisibility(View.GONE);
			linkcardEnter.setAnimation("lottie/linktokenicon/data.json");
			linkcardEnter.setImageAssetsFolder("lottie/linktokenicon/images");
			// The intro animation plays only on the first launch that sees the switch open,
			// because the flag is set right after playback starts.
			if (!linkcardEnter.getPreferences().getFlag("is_linkcard_icon_animation_show"))
			{
				linkcardEnter.setRepeatCount(2);
				linkcardEnter.playAnimation();
				linkcardEnter.getPreferences().setFlag("is_linkcard_icon_animation_show");
			}
			linkcardEnter.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The _t parameter is the current time in whole minutes, so the address
					// changes once a minute; for example, 125,000 ms gives _t=2.
					WebLauncher.launch(MainActivity.this, "http://m.videoapp.example/page/linktoken/dist/index.html?_t="
							+ (System.currentTimeMillis() / (60 * 1000)), getString(R.string.linktoken_web_title), "");
					boolean isLogin = XunleiLoginManager.getInstance().isLoggedIn();
					StatEvent event = StatEventFactory.create("overseas_player_lk", "enterance_click");
					event.put("is_login", isLogin ? "log" : "nolog");
					StatReporter.report(event);
				}
			});
		}
		else
		{
			linkcardEnter.setVisibility(View.GONE);
			textEnter.setVisibility(View.VISIBLE);
		}

		editBar = new EditBarController(findViewById(R.id.edit_bar_top), findViewById(R.id.edit_bar_bottom));
		// Edit actions go only to the current page and only if that page is a VideoListFragment;
		// any other page ignores them.
		editBar.listener = new EditBarListener(){

			@Override
			public void onActionSelected(int action){
				if (pagerAdapter != null && viewPager != null){
					Fragment pageFragment = pagerAdapter.getItem(viewPager.getCurrentItem());
					if (pageFragment instanceof VideoListFragment){
						((VideoListFragment) pageFragment).onActionSelected(action);
					}
				}
			}
		};

		phoneStorageView = new StorageInfoHolder(findViewById(R.id.phone_storage_view));

		bannerView = (BannerView) findViewById(R.id.banner_view);
		Promotion promotion = GlobalConfig.getInstance().getConfig(Promotion.class);
		if (promotion != null)
		{
			// With no Promotion config the banner view is left as the layout defines it; the GONE
			// branch below runs only when a config exists.
			long prevCloseTime = bannerView.getPrevCloseTime();
			boolean showBanner;
			if (promotion.enabled)
			{
				// Banner is only shown inside its configured time window (seconds)
				boolean outOfPeriod;
				// A window whose start is not before its end counts as expired, so such a banner
				// is never shown.
				if (promotion.startDate >= promotion.endDate)
				{
					outOfPeriod = true;
				}
				else
				{
					long now = System.currentTimeMillis();
					// startDate and endDate are in seconds and are scaled to milliseconds; both
					// bounds are exclusive, so a banner is hidden at exactly the start or end
					// millisecond.
					outOfPeriod = !(now > promotion.startDate * 1000L && now < promotion.endDate * 1000L);
				}
				// The banner also needs an image URL and must have been closed more than
				// expireTime seconds ago; with expireTime 86400, a banner closed at noon returns
				// after noon the next day.
				showBanner = !outOfPeriod && !TextUtils.isEmpty(promotion.img)
						&& System.currentTimeMillis() - prevCloseTime > promotion.expireTime * 1000L;
			}
			else
			{
				showBanner = false;
			}
			// A close time in the future, as after the clock moves back, blocks the banner this
			// launch, because the difference is negative; resetting it to 0 lets the expire check
			// pass on the next launch, since showBanner is already computed.
			if (System.currentTimeMillis() < prevCloseTime)
			{
				bannerView.setCloseTime(0L);
			}
			if (showBanner)
			{
				Glide.with((Activity) bannerView.getContext()).load(promotion.img).diskCacheStrategy(DiskCacheStrategy.ALL)
						.into(new BannerImageTarget(bannerView, promotion));
			}
			else
			{
				bannerView.setVisibility(View.GONE);
			}
		}

		// Each list fragment the adapter selects gets this activity as its selection listener,
		// which is how onEditModeChanged and onSelectionCountChanged are reached.
		final VideoPagerAdapter.FragmentCallback fragmentCallback = new VideoPagerAdapter.FragmentCallback()
		{
			@Override
			public void onFragmentSelected(Fragment fragment)
			{
				if (fragment instanceof VideoListFragment)
				{
					((VideoListFragment) fragment).selectionListener = MainActivity.this;
				}
			}
		};
		pagerAdapter = new VideoPagerAdapter(getSupportFragmentManager(), this, fragmentCallback);
		viewPager = (ViewPagerEx) findViewById(R.id.view_pager);
		viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.main_view_pager_page_margin));
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){
			}

			@Override
			public void onPageSelected(int position){
				// Page 0 is reported as the recent tab and every other index as the folders tab.
				if (position == 0){
					PlayerStats.reportTabClick("recent");
				}
				else{
					PlayerStats.reportTabClick("tab_folders");
				}
			}

			@Override
			public void onPageScrollStateChanged(int state){

			}
		});
		tabLayout = (TabLayout) findViewById(R.id.tab_layout);
		tabLayout.setupWithViewPager(viewPager);
		// Posted so the indicator task runs after the tab layout has been measured; 33 dp is
		// converted to pixels for the current density.
		tabLayout.post(new TabIndicatorTask(tabLayout, DensityUtil.dpToPx(tabLayout.getContext(), 33.0f)));
		settingRedDot = findViewById(R.id.setting_red_dot);

		// Registered before the first red-dot refresh so no change is missed; the observer is
		// removed in onDestroy.
		UnreadManager.getInstance().addObserver(this);
		updateSettingRedDot();

		updateChecker = new UpgradeChecker(this, "https://api.videoapp.example", false);
		updateChecker.checkUpgrade(new BaseRequestHelper.ResponseCallback<UpgradeInfo>(){
			@Override
			public void onSuccess(final UpgradeInfo info){
				// When forceDisplay is set, the unread count becomes 1 for upgrade modes 1 and 5
				// and 0 for any other mode, which clears the red dot through the observer.
				if (info.forceDisplay){
					int count = 0;
					if ((info.upgradeMode == 1 || info.upgradeMode == 5) && info.forceDisplay){
						count = 1;
					}
					UnreadManager.getInstance().setUnreadCount(count);
				}

				// The upgrade dialog is requested whether or not forceDisplay is set; the checker
				// decides whether it appears.
				updateChecker.showUpgradeDialog(MainActivity.this, info, new UpgradeChecker.UpgradeCallback(){
					@Override
					public void onDialogShown(){
						OverseasPlayerReporter.reportPlayerUpdate("update_show", info);
					}

					@Override
					public void onUpgradeResult(boolean cancel){
						OverseasPlayerReporter.reportPlayerUpdate("update_click", info);
						// The download strip is shown only when the user accepted and a download
						// is really running.
						if (!cancel && UpgradeManager.getInstance().isDownloading()){
							showApkDownloadProgress();
						}
					}
				});
			}

			@Override
			public void onError(BaseRequestHelper.ErrorInfo error){

			}
		});
		StatReporter.report(StatEventFactory.create("overseas_player_home_show", "page_show"));

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_add_to_private_space");
		// Uses the app-local broadcast manager, so only broadcasts sent in-process through it
		// reach the pulse animation.
		LocalBroadcastManager.getInstance(this).registerReceiver(privateSpaceReceiver, intentFilter);

		// The manager holds a single listener, so this overwrites any earlier one; onDestroy sets
		// it back to null.
		VideoRecordManager.getInstance().newestRecordListener = new VideoRecordManager.NewestRecordListener(){
			@Override
			public void onNewestChanged(VideoRecord newest){
				updateFloatingButton(newest);
			}
		};

		// Seeds the button with the current newest record, because the listener reports only later
		// changes.
		updateFloatingButton(VideoRecordManager.getInstance().newestPlayingRecord);

		if (networkReceiver == null)
		{
			networkReceiver = new NetworkChangeReceiver();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered with the system for connectivity changes; onDestroy unregisters the same
		// instance.
		registerReceiver(networkReceiver, filter);

		// Sharing setup runs 5 s after creation so it does not compete with the first screen.
		TaskExecutor.executeDelayed(new ShareInitTask(this), 5000);

		ForegroundTracker.getInstance().addForegroundListener(foregroundListener);
		ForegroundTracker.getInstance().addBackgroundListener(backgroundListener);

		// Counts this launch before asking whether to rate, then arms the 3-minute (180,000 ms)
		// timer; scheduleRateGuide does nothing if the guide is not due.
		AppRateManager.InstanceHolder.getInstance().recordLaunch();
		showAppRateGuide = AppRateManager.InstanceHolder.getInstance().shouldShowRate();
		scheduleRateGuide(3 * 60 * 1000);

		PreferenceHelper prefs = SharedPrefsHolder.getPrefs();
		// The privacy dialog appears once per install; the flag is set as soon as it is shown, not
		// when the user taps OK.
		if (!prefs.getFlag("privacy_policy_has_show"))
		{
			CommonDialog dialog = CommonDialog.create(this);
			dialog.setTitle(R.string.privacy_policy_dialog_title);
			String txt = getString(R.string.privacy_policy_dialog_message);
			SpannableString ss = new SpannableString(txt);
			String privacyUrl = "http://m.videoapp.example/PrivacyPolicy.html";
			// Links are laid over the literal phrases in the localized message, so the message
			// text must contain both exact phrases.
			int startPolicy = txt.indexOf("privacy policy");
			ss.setSpan(new LinkSpans.HighlightURLSpan(privacyUrl), startPolicy, startPolicy + "privacy policy".length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			String termsUrl = "http://m.videoapp.example/terms-of-use.html";
			int startTerms = txt.indexOf("Terms of service");
			ss.setSpan(new LinkSpans.HighlightURLSpan(termsUrl), startTerms, startTerms + "Terms of service".length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			dialog.setMessage(ss);
			dialog.setPositiveButtonText(R.string.dialog_button_text_ok);
			dialog.show();
			prefs.setFlag("privacy_policy_has_show");
		}

	}

	/**
	 * Undoes each registration made in onCreate so the singletons and receivers do not keep this
	 * activity alive.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		UnreadManager.getInstance().deleteObserver(this);

		StatReporter.flush();

		LocalBroadcastManager.getInstance(this).unregisterReceiver(privateSpaceReceiver);
		VideoRecordManager.getInstance().newestRecordListener = null;
		ForegroundTracker.getInstance().foregroundListeners.remove(foregroundListener);
		ForegroundTracker.getInstance().backgroundListeners.remove(backgroundListener);
		UpgradeManager.getInstance().listener = null;

		// Resets the launcher's shared mode field to 0 when the main screen is destroyed.
		PlayerLauncher.mode = 0;

		unregisterReceiver(networkReceiver);
	}

	@Override
	protected void onPause()
	{
		super.onPause();

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		phoneStorageView.refresh();
		updateSettingRedDot();
		// Reopens the download strip after returning to the screen, unless the checker marked the
		// upgrade as forced.
		if (UpgradeManager.getInstance().isDownloading() && !updateChecker.forceUpgrade){
			showApkDownloadProgress();
		}
		// Shows a rate dialog whose timer fired while the activity was stopped.
		showPendingPopup();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		isVisible = true;
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		isVisible = false;
	}

	/**
	 * Returns null when the current page is not a VideoListFragment.
	 */
	private VideoListFragment getCurrentListFragment()
	{
		Fragment pageFragment = pagerAdapter.getItem(viewPager.getCurrentItem());
		if (pageFragment instanceof VideoListFragment)
		{
			return (VideoListFragment) pageFragment;
		}
		return null;
	}

	@Override
	public void onEditModeChanged(boolean editMode)
	{
		// Entering edit mode hides the navigation bar, tabs and floating button, locks paging, and
		// shows the edit bar; leaving it reverses this.
		final int visibility = editMode ? View.GONE : View.VISIBLE;
		if (navBar != null)
		{
			navBar.setVisibility(visibility);
		}
		if (tabLayout != null)
		{
			tabLayout.setVisibility(visibility);
		}
		if (viewPager != null)
		{
			viewPager.setCanScroll(!editMode);
		}

		int editBarVisibility = editMode ? View.VISIBLE : View.GONE;
		if (editBar != null)
		{
			editBar.setBarVisibility(editBarVisibility);
			if (editMode)
			{
				// The count starts at 0 on entry, since nothing is selected yet.
				editBar.updateCount(0);
			}
		}

		if (!editMode)
		{
			// Storage is refreshed on leaving edit mode because edit actions may have changed the
			// files.
			phoneStorageView.refresh();
		}

		floatingPlayButton.setVisibility(editMode ? View.GONE : View.VISIBLE);
	}

	/**
	 * Passes the count and select-all state to the edit bar, but only while the current page is a
	 * list fragment.
	 */
	@Override
	public void onSelectionCountChanged(int count, boolean selectAll)
	{
		if (getCurrentListFragment() != null && editBar != null)
		{
			VideoListFragment listFragment = getCurrentListFragment();
			if (listFragment.adapter != null)
			{
				listFragment.adapter.getSelectedItems();
			}
			else
			{
				Collections.emptyList();
			}
			editBar.update(count, selectAll);
		}
	}

	/**
	 * Skips updates from other observables and any that arrive while the activity is finishing.
	 */
	@Override
	public void update(Observable o, Object arg)
	{
		if (!isFinishing() && o instanceof UnreadManager)
		{
			updateSettingRedDot();
		}
	}

	private void updateSettingRedDot()
	{
		// The red dot depends only on the unread count of store item 5.
		boolean showRedDot = UnreadManager.getInstance().unreadStore.getItem(5).unreadCount > 0;
		settingRedDot.setVisibility(showRedDot ? View.VISIBLE : View.GONE);
	}

	/**
	 * Back is always consumed: if the current page reports it is loaded, nothing happens;
	 * otherwise the task moves to the background and the activity is not finished.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			boolean isPageLoaded = false;
			if (pagerAdapter != null && viewPager != null)
			{
				Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
				if (fragment instanceof PageFragment)
				{
					isPageLoaded = ((PageFragment) fragment).isPageLoaded();
				}
			}
			if(isPageLoaded){
				return true;
			}else{
				moveTaskToBack(true);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Progress is play position over duration, cast to float first so the division is fractional;
	 * 30,000 of 120,000 ms gives 0.25.
	 */
	private void updateFloatingButton(VideoRecord record)
	{
		currentRecord = record;
		if (record != null)
		{
			floatingPlayButton.setProgress((float) record.getPlayPosition() / record.getDuration());
		}
		else
		{
			floatingPlayButton.setProgress(0);
		}
	}

	/**
	 * On each return to foreground the launch is counted again and, if the guide is due, the timer
	 * is re-armed with the time still left.
	 */
	private ForegroundTracker.ForegroundListener foregroundListener = new ForegroundTracker.ForegroundListener(){
		@Override
		public void onForeground(){
			StringBuilder builder = new StringBuilder();
			builder.append("MainActivity onForeground ").append("mShowAppRateGuideFromSp = ").append(showAppRateGuide);
			AppRateManager.InstanceHolder.getInstance().recordLaunch();
			showAppRateGuide = AppRateManager.InstanceHolder.getInstance().shouldShowRate();

			long threeMinuteDelay = 3 * 60 * 1000L;
			long currentForegroundTime = System.currentTimeMillis();
			if (showAppRateGuide)
			{
				long delay = 0L;
				// If the day changed while in background, the full 3 minutes start over from now.
				if (!TimeUtils.isSameDay(backgroundTime, currentForegroundTime))
				{
					delayStartTime = currentForegroundTime;
					delay = threeMinuteDelay;
				}
				else
				{
					// On the same day, time already waited before backgrounding is subtracted: a
					// start at 10:00:00 and background at 10:01:00 leaves 120,000 ms; anything
					// below zero becomes 0, so it fires at once.
					delay = threeMinuteDelay - (backgroundTime - delayStartTime);
				}
				delay = (delay < 0L ? 0L : delay);
				scheduleRateGuide(delay);
			}
		}
	};

	/**
	 * Records when the app left foreground and cancels the pending rate timer, since every
	 * callback on this handler belongs to it.
	 */
	private ForegroundTracker.BackgroundListener backgroundListener = new ForegroundTracker.BackgroundListener(){
		@Override
		public void onBackground(Activity activity){
			StringBuilder builder = new StringBuilder();
			builder.append("MainActivity onBackground ").append("mShowAppRateGuideFromSp = ").append(showAppRateGuide);
			if (showAppRateGuide)
			{
				backgroundTime = System.currentTimeMillis();
				handler.removeCallbacksAndMessages(null);
			}
		}
	};

	/**
	 * Starts a new countdown only while the guide is due, resetting delayStartTime to now for the
	 * next background/foreground calculation.
	 */
	private void scheduleRateGuide(long delayDuration){
		if (showAppRateGuide){
			delayStartTime = System.currentTimeMillis();
			handler.postDelayed(new Runnable(){
				@Override
				public void run(){
					// The flag is set first so that if the activity is stopped now, onResume can
					// still show the dialog later.
					popupPending = true;
					showPendingPopup();
				}
			}, delayDuration);
		}
	}

	/**
	 * Both flags are cleared before showing, so one timer firing shows at most one dialog and
	 * later foregrounds do not re-arm it until the manager says it is due again.
	 */
	private void showPendingPopup() {
		if (isVisible && popupPending) {

			popupPending = false;
			showAppRateGuide = false;

			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			// Any dialog fragment already under the same tag is removed in the same transaction,
			// so two dialogs never stack.
			Fragment fragment = getSupportFragmentManager().findFragmentByTag("dialog");
			if (fragment != null) {
				fragmentTransaction.remove(fragment);
			}
			fragmentTransaction.addToBackStack(null);
			DialogFragment dialogFragment = RateDialog.newInstance();
			dialogFragment.show(fragmentTransaction, "dialog");

			StatReporter.report(StatEventFactory.create("overseas_player_home_popup", "popup_show"));
		}
	}

	/**
	 * Lazily inflates the download strip from its stub; once inflated, the stub is replaced by the
	 * layout id, so later calls find the layout directly.
	 */
	void showApkDownloadProgress()
	{
		final ApkUpdateDownloadProgressView progressView;
		View downloadLayout = findViewById(R.id.layout_apk_downloading);
		if (downloadLayout == null)
		{
			ViewStub viewStub = (ViewStub)findViewById(R.id.view_stub_apk_downloading);
			progressView = (ApkUpdateDownloadProgressView)viewStub.inflate();
			progressView.setVisibility(View.GONE);
		}
		else
		{
			progressView = (ApkUpdateDownloadProgressView)downloadLayout;
		}

		// A visible strip means it is already set up, so the animation and listener are not set up
		// twice.
		if (progressView.getVisibility() == View.VISIBLE)
		{
			return;
		}
		progressView.setVisibility(View.VISIBLE);
		progressView.showDownloading();

		// The strip slides open by animating its height from 0 to the dimension resource over 300
		// ms.
		ValueAnimator showAnimator = ValueAnimator.ofInt(0, getResources().getDimensionPixelSize(R.dimen.main_page_apk_update_download_view_height));
		showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				int animValue = (Integer)animation.getAnimatedValue();
				ViewGroup.LayoutParams layoutParams = progressView.getLayoutParams();
				layoutParams.height = animValue;
				progressView.setLayoutParams(layoutParams);
			}
		});
		showAnimator.setDuration(300);
		showAnimator.start();

		// Receives download callbacks: progress updates the text and bar, success collapses the
		// strip and installs, and failure switches to retry and close buttons.
		UpgradeListener listener = new UpgradeListener()
		{
			@Override
			public void onProgress(int newApkFileSize, int downloadedSize, int progress)
			{
				progressView.setApkFileSize(newApkFileSize);
				// Shows the downloaded size formatted, then a slash, then the file size the view
				// stored from the call above.
				progressView.sizeText.setText(SizeFormatter.format(downloadedSize) + "/" + progressView.apkFileSize);
				progressView.percentText.setText(progress + "%");
				progressView.progressBar.setProgress(progress);
			}

			@Override
			public void onSucceeded(final String path)
			{
				ValueAnimator hideAnimator = ValueAnimator.ofInt(getResources().getDimensionPixelSize(R.dimen.main_page_apk_update_download_view_height), 0);
				hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
				{
					@Override
					public void onAnimationUpdate(ValueAnimator animation)
					{
						int animValue = (Integer)animation.getAnimatedValue();
						ViewGroup.LayoutParams layoutParams = progressView.getLayoutParams();
						layoutParams.height = animValue;
						progressView.setLayoutParams(layoutParams);
					}
				});
				hideAnimator.setDuration(300);
				hideAnimator.start();

				progressView.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						// The 300 ms delay matches the collapse animation, so installation starts
						// after the strip has closed.
						UpgradeChecker.installApk(MainActivity.this, path);
					}
				}, 300);
			}

			@Override
			public void onFailed()
			{
				progressView.sizeText.setText(R.string.main_page_apk_update_downloading);
				progressView.percentText.setText("");
				progressView.progressBar.setProgress(0);
				progressView.sizeText.setVisibility(View.GONE);
				progressView.percentText.setVisibility(View.GONE);
				progressView.progressBar.setVisibility(View.GONE);
				progressView.failText.setVisibility(View.VISIBLE);
				progressView.retryButton.setVisibility(View.VISIBLE);
				progressView.closeButton.setVisibility(View.VISIBLE);
				progressView.setRetryOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						UpgradeManager upgradeManager = UpgradeManager.getInstance();
						// Retry restarts the download with the upgrade info the manager still
						// holds and puts the strip back into its downloading state.
						upgradeManager.startDownload(MainActivity.this, upgradeManager.info);
						progressView.showDownloading();
					}
				});
				// Close only animates the height to 0; visibility stays VISIBLE, so later calls to
				// showApkDownloadProgress return at the visibility check.
				progressView.setCloseOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						ValueAnimator hideAnimator = ValueAnimator.ofInt(getResources().getDimensionPixelSize(R.dimen.main_page_apk_update_download_view_height), 0);
						hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
						{
							@Override
							public void onAnimationUpdate(ValueAnimator animation)
							{
								int animValue = (Integer)animation.getAnimatedValue();
								ViewGroup.LayoutParams layoutParams = progressView.getLayoutParams();
								layoutParams.height = animValue;
								progressView.setLayoutParams(layoutParams);
							}
						});
						hideAnimator.setDuration(300);
						hideAnimator.start();
					}
				});
			}
		};
		// The manager holds one listener, so it always points to the strip set up last; onDestroy
		// clears it.
		UpgradeManager.getInstance().listener = listener;
	}
}
