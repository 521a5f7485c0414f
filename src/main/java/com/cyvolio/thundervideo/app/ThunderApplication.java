/*
 * Application entry point that sets up app-wide services in onCreate: config loading, login,
 * networking, system broadcast monitoring, background crash reporting, player callbacks, and
 * foreground tracking with its two listeners. A static context is available through getAppContext
 * after onCreate has run. onTerminate unregisters the system broadcast receiver, and getResources
 * pins the font scale to 1 so text ignores the system font size setting.
 */
package com.cyvolio.thundervideo.app;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.UserManager;
import android.text.TextUtils;

import com.cyvolio.login.LoginClient;
import com.cyvolio.thunder.common.app.AppContextHolder;
import com.cyvolio.thunder.common.request.VolleyManager;
import com.cyvolio.thunder.common.task.TaskExecutor;
import com.cyvolio.thunder.common.util.SystemEventMonitor;
import com.cyvolio.thunder.common.util.SystemEventReceiver;
import com.cyvolio.thundervideo.config2.GlobalConfig;
import com.cyvolio.thundervideo.config.loader.CacheLoader;
import com.cyvolio.thundervideo.config.loader.CacheLoaderTask;
import com.cyvolio.thundervideo.linkcard.LinkcardStatistics;
import com.cyvolio.thundervideo.settings.language.LocaleManager;
import com.cyvolio.vodplayer.VodPlayerHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ThunderApplication extends Application {

    /**
     * Null until onCreate assigns it.
     */
    private static Context appContext = null;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        AppContextHolder.init(this);

        // The cached JSON is parsed on the executor when a cache file or asset name is set.
        // loadFromNetwork() runs either way.
        CacheLoader cacheLoader = GlobalConfig.getInstance();
        if (!TextUtils.isEmpty(cacheLoader.fileName) || !TextUtils.isEmpty(cacheLoader.subDirectory)) {
            TaskExecutor.execute(new CacheLoaderTask(cacheLoader));
        }
        cacheLoader.loadFromNetwork();

        LoginClient.init(this, "http://api.videoapp.example");

        VolleyManager.init(this);

        // 监听网络、屏幕、音量与电量的系统广播
        SystemEventMonitor.ReceiverHolder receiverHolder = SystemEventMonitor.getInstance().receiverHolder;
        Context applicationContext = getApplicationContext();
        // The receiver and filter are kept on the shared holder so onTerminate can find and
        // unregister the same receiver.
        receiverHolder.receiver = new SystemEventReceiver(receiverHolder);
        receiverHolder.filter = new IntentFilter();
        receiverHolder.filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        receiverHolder.filter.addAction("android.intent.action.SCREEN_ON");
        receiverHolder.filter.addAction("android.intent.action.SCREEN_OFF");
        receiverHolder.filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        receiverHolder.filter.addAction("android.intent.action.BATTERY_CHANGED");
        applicationContext.registerReceiver(receiverHolder.receiver, receiverHolder.filter);

        // Crash reporting and GreenDao setup run on the background executor, so the database may
        // not be ready when onCreate returns.
        TaskExecutor.Background.submit(new CrashInitTask(this));

        if (Build.VERSION.SDK_INT >= 17) {
            try {
                // Calls UserManager.get by reflection with the application as its context and
                // discards the result; any reflection failure is printed and startup continues.
                Method userManagerGet = UserManager.class.getMethod("get", Context.class);
                userManagerGet.invoke(null, this);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        VodPlayerHolder.getInstance().listener = new PlayerCallbacks();

        // The tracker only counts activities after its callbacks are registered below; without
        // that, neither listener would ever fire.
        ForegroundTracker tracker = ForegroundTracker.getInstance();
        // ForegroundTimeReporter and LinkCardStatistics each receive both foreground and background events.
        registerActivityLifecycleCallbacks(tracker.lifecycleCallbacks);
        ForegroundTimeReporter foregroundTimeReporter = new ForegroundTimeReporter();
        tracker.addBackgroundListener(foregroundTimeReporter);
        tracker.addForegroundListener(foregroundTimeReporter);
        LinkcardStatistics linkCardStatistics = new LinkcardStatistics();
        tracker.addBackgroundListener(linkCardStatistics);
        tracker.addForegroundListener(linkCardStatistics);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        SystemEventMonitor.ReceiverHolder receiverHolder = SystemEventMonitor.getInstance().receiverHolder;
        Context applicationContext = getApplicationContext();
        // The null check and reset stop a second call from unregistering a receiver that is
        // already removed, which would throw IllegalArgumentException.
        if (receiverHolder.receiver != null) {
            applicationContext.unregisterReceiver(receiverHolder.receiver);
            receiverHolder.receiver = null;
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources first resets fontScale on the resources before the superclass and
        // LocaleManager handle the change.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
        // Reapplies the LocaleManager locale to the application context after every configuration
        // change.
        LocaleManager.LocaleManagerHolder.getInstance().refreshLocale(this);
    }

    /**
     * 获取Resources对象，并将字体缩放固定为默认值，不跟随系统字体大小设置。
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // Example: a system scale of 1.3 is set back to 1 and pushed in with updateConfiguration,
        // so text stays at default size; when it is already 1, nothing is updated.
        if (config.fontScale != 1) {//非默认值
            config.fontScale = 1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
