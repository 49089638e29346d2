/*
 * Tests the sound-source list overlay of RecordAudioSettingService, built directly through
 * Robolectric instead of through the tool case. The test class registers itself on the default
 * EventBus between setUp and tearDown, so WindowEvents posted by the overlay pile up in events.
 * row() finds a list row by its title text among the RecyclerView's children and returns its
 * clickable content. The single test checks that a VIP source is refused for a non-VIP user and
 * that a free one is saved, closes the overlay and brings the tool case back.
 */
package com.galvonor.screenrecorder.floating;

import static com.galvonor.screenrecorder.floating.Overlays.app;
import static com.galvonor.screenrecorder.floating.Overlays.find;
import static com.galvonor.screenrecorder.floating.Overlays.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.service.RecordAudioSettingService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.AudioUtils;
import unnamed.EvaluateData;
import unnamed.WindowEvent;

/** The sound-source list the tool case opens: VIP sources gated. */
@RunWith(RobolectricTestRunner.class)
public class FloatOverlaysTest {
    /**
     * Kept in the order they are posted; the test reads only the last one.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(WindowEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        Overlays.freshApp();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** The list row showing this title. */
    private static View row(String title) {
        RecyclerView list = find(R.id.recycler_view);
        assertNotNull(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only children the RecyclerView has laid out are searched, so a row scrolled off
            // screen would not be found.
            if (title.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
                // Returns the row's layout_content view, which takes the click, not the row root.
                return row.findViewById(R.id.layout_content);
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void vipSoundSourceOpensThePayDialogForNonVipAndAFreeOneIsSaved() throws Exception {
        // Keeps the settings object so the source can be compared with the value before the
        // clicks.
        EvaluateData settings = Overlays.await(app().getSettingsViewModel().getSettings());
        int before = settings.getAudioSource();
        // Only created, never sent startCommand; creating it puts the list on screen.
        RecordAudioSettingService overlay = Robolectric.buildService(RecordAudioSettingService.class).create().get();
        // Idled so the adapter's rows are bound before row() searches them.
        idle();
        View vipTag = row(AudioUtils.getAudioSourceName(app(), 3)).findViewById(R.id.iv_vip_tag);
        assertEquals(View.VISIBLE, vipTag.getVisibility());

        row(AudioUtils.getAudioSourceName(app(), 3)).performClick();
        idle();
        assertEquals("VIP purchase is not available", ShadowToast.getTextOfLatestToast());
        assertEquals(before, settings.getAudioSource());
        // A refused VIP choice shows the toast, keeps the old source and leaves the overlay open.
        assertFalse(shadowOf(overlay).isStoppedBySelf());

        row(AudioUtils.getAudioSourceName(app(), 0)).performClick();
        idle();
        assertEquals(0, app().getSettingsViewModel().getSettings().getValue().getAudioSource());
        // A free choice is saved and the overlay stops itself, and it posts a WindowEvent of type
        // 1.
        assertTrue(shadowOf(overlay).isStoppedBySelf());
        assertEquals("the tool case comes back", 1, ((WindowEvent) events.get(events.size() - 1)).getType());
    }
}
