package com.galvonor.screenrecorder.ui.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvonor.screenrecorder.http.StubApiServer;
import com.galvonor.screenrecorder.http.entity.bean.TutorialBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.TutorialViewModel;

/** The tutorial page's list comes from the API server (here the stand-in, stubs/api/screencorder/course.json). */
@RunWith(RobolectricTestRunner.class)
public class TutorialApiTest {

    @Test
    public void tutorialListComesFromTheApiServer() throws Exception {
        StubApiServer.start();
        TutorialViewModel viewModel = new TutorialViewModel();

        viewModel.loadTutorials();
        for (int i = 0; i < 500 && viewModel.tutorials.getValue() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<TutorialBean> tutorials = viewModel.tutorials.getValue();
        assertNotNull("no answer from " + com.galvonor.screenrecorder.http.HttpConfig.BaseUrl, tutorials);
        assertEquals(2, tutorials.size());
        assertEquals("如何开始录屏", tutorials.get(0).getTitle());
        assertEquals("01:05", tutorials.get(1).getLongTime());
    }
}
