/*
 * Checks which files of the app's video folder the storage queries return. The legacy and scoped
 * queries must agree on the visible recordings, ordered newest first by modification time. They
 * skip empty files, other extensions and dot-prefixed names, and the recycled list holds the
 * dot-prefixed files. Each file is written with a chosen size and modification time, so order and
 * filtering rest on those two values alone. Emptying the recycle bin must delete the dot-prefixed
 * files and leave the visible list as it was.
 */
package com.galvonor.screenrecorder.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.galvonor.screenrecorder.media.bean.VideoBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PathUtils;
import unnamed.RecycleBinUtils;
import unnamed.VideoStorage;

/** Which files of the recordings folder the video list and the recycle bin show, and emptying the bin. */
@RunWith(RobolectricTestRunner.class)
public class VideoStorageTest {

    /**
     * Writes the given number of zero bytes, then stamps the modification time. The stamp comes
     * after the stream is closed because the write itself would otherwise set the time.
     */
    private static File file(File dir, String name, int bytes, long modified) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        file.setLastModified(modified);
        return file;
    }

    /**
     * Reduces the beans to their names so that whole lists, order included, compare with one
     * assertEquals.
     */
    private static List<String> names(List<VideoBean> beans) {
        List<String> names = new ArrayList<>();
        for (VideoBean bean : beans) {
            names.add(bean.name);
        }
        return names;
    }

    @Test
    public void listsRecordingsNewestFirstAndKeepsRecycledOnesToTheBin() throws IOException {
        Context context = ApplicationProvider.getApplicationContext();
        File dir = PathUtils.getVideoDir(context);
        file(dir, "old.mp4", 10, 1_000_000L);
        file(dir, "new.mp4", 10, 3_000_000L);
        file(dir, "clip.gif", 10, 2_000_000L);
        file(dir, "writing.mp4", 0, 4_000_000L);      // still being written
        file(dir, "notes.txt", 10, 5_000_000L);
        file(dir, ".gone.mp4", 10, 6_000_000L);       // in the recycle bin
        File recycled = file(dir, ".older.mp4", 10, 500_000L);

        // The order follows the stamps: new at 3,000,000 ms, clip at 2,000,000 and old at
        // 1,000,000. writing.mp4 is newer but has zero bytes, and notes.txt is not listed.
        List<String> expected = List.of("new.mp4", "clip.gif", "old.mp4");
        assertEquals(expected, names(VideoStorage.getInstance().queryVideosLegacy(context)));
        assertEquals(expected, names(VideoStorage.getInstance().queryVideosScoped(context)));
        // .gone.mp4 at 6,000,000 ms comes before .older.mp4 at 500,000 ms, so the bin is also
        // newest first.
        assertEquals(List.of(".gone.mp4", ".older.mp4"), names(VideoStorage.getInstance().getRecycledVideos(context)));

        RecycleBinUtils.emptyRecycleBin(context);
        assertFalse(recycled.exists());
        assertTrue(VideoStorage.getInstance().getRecycledVideos(context).isEmpty());
        // Querying again after emptying shows that the bin removed only dot-prefixed files.
        assertEquals(expected, names(VideoStorage.getInstance().queryVideosLegacy(context)));
    }
}
