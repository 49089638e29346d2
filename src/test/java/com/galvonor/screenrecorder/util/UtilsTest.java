/*
 * Checks three helpers under Robolectric: duration text, file-size text, and the folders kept
 * under ScreenRecord on external storage.
 */
package com.galvonor.screenrecorder.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Environment;

import androidx.test.core.app.ApplicationProvider;

import com.pridelor.libbase.utils.FileSizeUtils;
import com.pridelor.libbase.utils.TimeFormatUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PathUtils;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void durationsShowMinutesAndSecondsAndHoursFromOneHour() {
        assertEquals("00:00", TimeFormatUtils.formatDuration(0));
        // 65,999 ms is 65 s once the milliseconds are dropped, so 1 min 5 s. 3,725,000 ms is 3725
        // s, or 1 h 2 min 5 s, where the hour field appears. A negative input shows as zero.
        assertEquals("01:05", TimeFormatUtils.formatDuration(65_999));
        assertEquals("01:02:05", TimeFormatUtils.formatDuration(3_725_000));
        assertEquals("00:00", TimeFormatUtils.formatDuration(-5));
    }

    @Test
    public void fileSizesStepBy1024() {
        assertEquals("512B", FileSizeUtils.formatFileSize(512));
        // Below 1024 the size is whole bytes with no decimals. 1536 / 1024 = 1.5 gives 1.50KB, and
        // each larger unit is another factor of 1024, shown with two decimals.
        assertEquals("1.50KB", FileSizeUtils.formatFileSize(1536));
        assertEquals("5.00MB", FileSizeUtils.formatFileSize(5L * 1024 * 1024));
        assertEquals("2.00GB", FileSizeUtils.formatFileSize(2L * 1024 * 1024 * 1024));
    }

    @Test
    public void recordingsAndScreenshotsShareTheScreenRecordFolderAndEditsListWithScreenshots() {
        Context context = ApplicationProvider.getApplicationContext();
        // Videos and screenshots both sit under ScreenRecord on external storage, and edited
        // images go to the screenshot folder itself.
        File root = new File(Environment.getExternalStorageDirectory(), "ScreenRecord");
        assertEquals(new File(root, "video"), PathUtils.getVideoDir(context));
        assertEquals(new File(root, "Screenshots"), PathUtils.getScreenshotDir(context));
        assertEquals(PathUtils.getScreenshotDir(context), PathUtils.getEditImageDir(context));
    }
}
