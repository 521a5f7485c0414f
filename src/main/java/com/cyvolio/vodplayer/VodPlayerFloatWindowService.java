/*
 * Foreground service that keeps the float window alive: each start intent carries player params,
 * folder order and paused state to FloatWindowManager.open, and destroying the service closes the
 * window.
 */
package com.cyvolio.vodplayer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.cyvolio.vodplayer.model.VodPlayerParams;

public class VodPlayerFloatWindowService extends Service {

    public VodPlayerFloatWindowService() {
    }

    public static void start(Context context, VodPlayerParams playerParams, int folderOrderType, boolean isOpenPausedState) {
        Intent intent = new Intent();
        intent.setClass(context, VodPlayerFloatWindowService.class);
        intent.putExtra("extra_key_vod_player_params", playerParams);
        intent.putExtra("extra_key_folder_order_type", folderOrderType);
        intent.putExtra("extra_key_is_open_paused_state", isOpenPausedState);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent starts nothing.
        if (intent != null) {
            VodPlayerParams playerParams = intent.getParcelableExtra("extra_key_vod_player_params");
            int orderType = intent.getIntExtra("extra_key_folder_order_type", 0);
            // Missing extras fall back to folder order 0 and a playing start.
            boolean isOpenPausedState = intent.getBooleanExtra("extra_key_is_open_paused_state", false);
            FloatWindowManager.getInstance(this).open(playerParams, orderType, isOpenPausedState);

            // Uses notification id 110, the id the float window's listener reuses to update it.
            startForeground(110, FloatWindowManager.getInstance(this).buildNotification());
        }
        // The system does not restart this service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        // stopForeground(true) also removes the ongoing notification.
        FloatWindowManager.getInstance(this).close();
        stopForeground(true);
        super.onDestroy();
    }
}
