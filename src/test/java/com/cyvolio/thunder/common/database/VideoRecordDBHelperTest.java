/*
 * Checks under Robolectric that video records written through VideoRecordDBHelper come back from
 * the GreenDao database with every field intact. It also checks that a second subtitle-offset row
 * for the same video name replaces the first. Each test first initialises the database singleton
 * with the test application. The load test waits on an asynchronous listener, then reads single
 * records back by their path.
 */
package com.cyvolio.thunder.common.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cyvolio.thunder.common.database.helper.VideoRecordDBHelper;
import com.cyvolio.thunder.common.database.model.SubtitleAdjustInfo;
import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.vodplayer.subtitle.adjust.storage.AdjustInfoDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class VideoRecordDBHelperTest {

    @Before
    public void setUp() {
        // The helper and DAO calls below need a DAO session, which exists only after init has run
        // with an application context.
        GreenDaoDatabase.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void savedRecordsLoadBackWithTheirFields() throws Exception {
        // The null id lets the database assign the key on insert. The two records between them
        // fill the columns the other leaves empty: the second has the encrypt flag, a pre-encrypt
        // path, an encrypt time and a null source key.
        VideoRecord movie = new VideoRecord(null, "/sdcard/Movies/a.mp4", "a", 1024L, 720, 1280,
                1000L, 60000L, "Movies", "Movies", "source/Movies", false, null, 0L, 5000L, 2000L);
        VideoRecord hidden = new VideoRecord(null, "/sdcard/.private/b.mkv", "b", 2048L, 480, 640,
                3000L, 90000L, null, ".private", "folder/.private", true, "/sdcard/b.mkv", 4000L, 0L, 0L);
        VideoRecordDBHelper.insertVideoRecordList(Arrays.asList(movie, hidden));

        // loadAllVideoRecords reports through a listener rather than a return value. The
        // AtomicReference carries the list across threads, and the latch tells the test thread it
        // has arrived.
        final AtomicReference<List<VideoRecord>> loaded = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);
        VideoRecordDBHelper.loadAllVideoRecords(new DataLoadListener<List<VideoRecord>>() {
            @Override
            public void onLoaded(List<VideoRecord> result) {
                loaded.set(result);
                done.countDown();
            }
        });
        // A bounded wait fails the test after 10 seconds instead of hanging if the listener never
        // fires.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(2, loaded.get().size());

        VideoRecord a = VideoRecordDBHelper.queryVideoRecord("/sdcard/Movies/a.mp4");
        // A non-null id shows the row was given a key when it was inserted.
        assertNotNull(a.getId());
        assertEquals("a", a.getTitle());
        assertEquals(1024L, a.getSize());
        assertEquals(720, a.getHeight());
        assertEquals(1280, a.getWidth());
        assertEquals(1000L, a.getCreateTime());
        assertEquals(60000L, a.getDuration());
        assertEquals("Movies", a.getSourceKey());
        assertEquals("source/Movies", a.getAlbumKey());
        assertEquals(5000L, a.getPlayPosition());
        assertEquals(2000L, a.getLastPlayTime());

        VideoRecord b = VideoRecordDBHelper.queryVideoRecord("/sdcard/.private/b.mkv");
        assertTrue(b.isHasEncrypt());
        assertEquals("/sdcard/b.mkv", b.getBeforeEncryptPath());
        assertEquals(4000L, b.getEncryptTime());
        assertEquals(".private", b.getFolderName());
    }

    @Test
    public void secondSubtitleOffsetForSameVideoReplacesFirst() {
        // Offsets 500 and then -300 are stored under one video name. The assertion below expects
        // -300, so the second insertOrReplace must overwrite the first row rather than sit beside
        // it.
        for (int offset : new int[]{500, -300}) {
            SubtitleAdjustInfo info = new SubtitleAdjustInfo();
            info.setVideoName("video-md5");
            info.setSubOffset(offset);
            GreenDaoDatabase.getInstance().getDaoSession().getSubtitleAdjustInfoDao().insertOrReplace(info);
        }
        // The value is read back through AdjustInfoDatabase rather than the DAO, so both must use
        // the same table and key.
        assertEquals(-300, AdjustInfoDatabase.queryAdjustInfo("video-md5").getSubOffset());
    }
}
