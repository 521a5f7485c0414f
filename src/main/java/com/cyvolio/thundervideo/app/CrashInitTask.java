/*
 * Runnable that, when run, starts Fabric with the Crashlytics and Crashlytics NDK kits, tags crash
 * reports with the app's channel id and name, then initializes the GreenDao database singleton
 * with the application. ThunderApplication submits it to the background executor, so all of this
 * happens off onCreate, in this order, within one run call.
 */
package com.cyvolio.thundervideo.app;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.cyvolio.thunder.common.app.AppContextHolder;
import com.cyvolio.thunder.common.database.GreenDaoDatabase;

import io.fabric.sdk.android.Fabric;

final class CrashInitTask implements Runnable {

    final Application application;

    CrashInitTask(Application application) {
        this.application = application;
    }

    @Override
    public final void run() {
        Fabric.Builder builder = new Fabric.Builder(application);
        builder.debuggable(false);
        Fabric.with(builder.kits(new Crashlytics(), new CrashlyticsNdk()).build());
        // The channel keys are attached only after Fabric.with has built the kits that receive
        // them.
        Crashlytics.setString("ChannelId", AppContextHolder.getChannelId(application));
        Crashlytics.setString("ChannelName", AppContextHolder.getChannelName(application));
        initGreenDao();
    }

    private void initGreenDao() {
        GreenDaoDatabase.getInstance().init(application);
    }
}
