/*
 * Robolectric test of ThumbnailLoader.loadThumbnail. A record for a 10000-byte file with a 60000
 * ms duration, loaded into a 120 by 120 view, must end up showing a 120 by 120 bitmap. A view that
 * is bound before layout, laid out, then bound to another record must show the later record's
 * frame. A record with no URI must show the placeholder at once.
 */
package com.cyvolio.thumbnail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.n0909.watchnowpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ThumbnailLoaderTest {

    @Test
    public void loadsACroppedFrameOfTheVideoElseThePlaceholder() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        File video = new File(activity.getFilesDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[10000]);
        VideoRecord record = new VideoRecord();
        record.setUri(video.getPath());
        record.setDuration(60000);
        ImageView view = new ImageView(activity);
        // The view's laid-out size sets the expected frame size, so a 120 by 120 frame shows the
        // picture was scaled and cropped to the view.
        view.layout(0, 0, 120, 120);

        ThumbnailLoader.loadThumbnail(record, view, R.drawable.video_default_poster);
        Bitmap frame = null;
        // Stops once a 120-wide bitmap shows, or after 500 rounds of idling and 20 ms sleeps.
        for (int i = 0; i < 500 && (frame == null || frame.getWidth() != 120); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            frame = view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
        }
        // If no frame ever appeared, frame is still null here and getWidth throws, failing the
        // test.
        assertEquals(120, frame.getWidth());
        assertEquals(120, frame.getHeight());

        // A view bound again before its layout shows the later record's frame, not the earlier one's.
        VideoRecord gone = new VideoRecord();
        // No file is written at this path.
        gone.setUri(new File(activity.getFilesDir(), "gone.mp4").getPath());
        ImageView reused = new ImageView(activity);
        // Bound before layout, so the view has no size at this point.
        ThumbnailLoader.loadThumbnail(gone, reused, R.drawable.video_default_poster);
        reused.layout(0, 0, 120, 120);
        ThumbnailLoader.loadThumbnail(record, reused, R.drawable.video_default_poster);
        // Runs a fixed 50 rounds instead of waiting for a condition, giving any late result of the
        // earlier load time to overwrite the view.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertEquals(120, ((BitmapDrawable) reused.getDrawable()).getBitmap().getWidth());

        ImageView empty = new ImageView(activity);
        ThumbnailLoader.loadThumbnail(new VideoRecord(), empty, R.drawable.video_default_poster);
        // Checked without idling the looper, so the placeholder must be set during the
        // loadThumbnail call itself.
        assertEquals(R.drawable.video_default_poster, shadowOf(empty.getDrawable()).getCreatedFromResId());
    }
}
