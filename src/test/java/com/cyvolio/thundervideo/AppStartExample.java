package com.cyvolio.thundervideo;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;

import com.cyvolio.thundervideo.main.MainActivity;
import com.n0909.watchnowpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The app's start, as the README shows it: the stand-in servers, the application that the manifest names,
 * the launcher's intent, the first run's storage permission and video scan, then the main screen, whose
 * texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AppStartExample {

    @Test
    public void startTheApp() throws Exception {
        Application app = AppProcess.start();
        // A device with about 16 GB of storage, 4 GB of it free, and two videos on it; the user allows
        // the app to read the storage.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4_000_000, 1_000_000, 1_000_000);
        AppProcess.video("Movies/Holiday at the sea.mp4");
        AppProcess.video("DCIM/Camera/Birthday.mp4");
        AppProcess.allowStorage(app);

        Activity screen = AppProcess.launch(app).get();
        System.out.println("Started " + screen.getLocalClassName());
        while (!(screen instanceof MainActivity)) {
            if (screen.findViewById(R.id.tv_enter) != null) {
                Activity scan = screen;
                AppProcess.await(() -> scan.findViewById(R.id.tv_enter).getAlpha() == 1);
                System.out.println(scan.getLocalClassName() + " shows " + AppProcess.texts(scan) + "; tap Enter");
                scan.findViewById(R.id.tv_enter).performClick();
            }
            screen = AppProcess.follow(screen).get();
            System.out.println("Then " + screen.getLocalClassName());
        }
        System.out.println("The main screen shows:");
        for (String line : AppProcess.texts(screen)) {
            System.out.println("  " + line);
        }
        AppProcess.end();
    }
}
