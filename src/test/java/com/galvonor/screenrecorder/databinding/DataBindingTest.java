/*
 * Checks the generated data-binding classes under Robolectric. Inflating through DataBindingUtil
 * yields the app mapper's binding, with view fields and bindings for included layouts, and the
 * land qualifier selects the landscape binding class. LiveData in a bound view model reaches the
 * views only when the main looper runs, click handlers fire, and the app mapper rejects a root
 * whose tag names a different layout.
 */
package com.galvonor.screenrecorder.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.test.core.app.ApplicationProvider;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.DataBinderMapperImpl;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.service.TipService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.LayoutToolRegionRecordLandBinding;
import unnamed.LayoutToolTipDialogBinding;
import unnamed.TimingViewModel;
import unnamed.VideoFragmentBinding;
import unnamed.ViewEmptyBinding;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {
    /**
     * Wrapping the context in AppTheme lets theme attributes used by the layouts resolve during
     * inflation.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme));

    /**
     * A minimal lifecycle owner already in RESUMED, so LiveData observers that the binding
     * registers are active at once.
     */
    private static class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        Owner() {
            registry.setCurrentState(Lifecycle.State.RESUMED);
        }

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void inflatedLayoutGetsItsBindingFromTheAppMapperWithIncludes() {
        VideoFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.video_fragment, null, false);

        // The generated field must be the same view instance that findViewById finds in the
        // inflated tree.
        assertSame(binding.getRoot().findViewById(R.id.rv_video), binding.rvVideo);
        assertTrue(binding.viewEmpty instanceof ViewEmptyBinding);
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
        // Binding the included layout's root returns the binding already made for the include, not
        // a new one.
        assertSame(binding.viewEmpty, DataBindingUtil.bind(binding.getRoot().findViewById(R.id.view_empty)));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeLayoutGetsItsLandscapeBinding() {
        // attachToRoot is false, so the parent only supplies layout params and the view is not
        // added to it.
        Object binding = DataBindingUtil.inflate(inflater, R.layout.layout_tool_region_record,
                new FrameLayout(inflater.getContext()), false);

        assertTrue(binding instanceof LayoutToolRegionRecordLandBinding);
        assertNotNull(((LayoutToolRegionRecordLandBinding) binding).selectionView);
    }

    @Test
    public void liveDataOfTheModelReachesTheViewsOnceTheMainLooperRuns() {
        LayoutToolTipDialogBinding binding = DataBindingUtil.inflate(inflater, R.layout.layout_tool_tip_dialog, null, false);
        TimingViewModel model = new TimingViewModel();
        model.deleteConfirmText.setValue("Stop timing?");
        // A one-element array lets the anonymous handler change a count the test reads afterwards.
        int[] confirmed = {0};
        // TipClickHandler is an inner class, so it is created on a TipService instance.
        TipService.TipClickHandler actions = new TipService().new TipClickHandler() {
            @Override
            public void onConfirm() {
                confirmed[0]++;
            }
        };
        binding.setLifecycleOwner(new Owner());
        binding.setVariable(BR.vm, model);
        binding.setVariable(BR.click, actions);
        // Setting variables only schedules a rebind. Idling the main looper runs it and applies
        // the LiveData's current value.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Stop timing?", binding.tvContent.getText().toString());

        model.deleteConfirmText.setValue("Stop the timed recording?");
        // The text keeps its old value until the looper runs, showing the update is deferred, not
        // applied at once.
        assertEquals("Stop timing?", binding.tvContent.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Stop the timed recording?", binding.tvContent.getText().toString());

        binding.tvConfirm.performClick();
        // The confirm view's click is wired to onConfirm, and one click counts once.
        assertEquals(1, confirmed[0]);
    }

    @Test
    public void rootTaggedForAnotherLayoutIsRejected() {
        View root = new View(inflater.getContext());
        root.setTag("layout/dialog_tips_0");

        // The root's tag names a different layout from the requested id, so the mapper throws
        // instead of returning a binder.
        assertThrows(IllegalArgumentException.class,
                () -> new DataBinderMapperImpl().getDataBinder(null, root, R.layout.dialog_evaluate));
    }
}
