/*
 * Checks what BaseFragment provides, using a small fragment added to a test activity.
 * initViewModel must run before createFragmentConfig, and the config's layout, variable id and
 * view model are bound with the view lifecycle owner. setTitle must write to the toolbar inside
 * the bound layout, and an intercepted back press must reach the fragment's onBackPressed.
 */
package com.galvonor.screenrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.Toolbar;

import com.galvonor.screenrecorder.ui.image.ImageTestHost.HostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BaseFragment;
import unnamed.FragmentConfig;
import unnamed.TutorialFragmentBinding;
import unnamed.TutorialViewModel;

/** What the screens rest on: the layout bound from their config, the title bar, back interception. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {
    public static class TutorialLikeFragment extends BaseFragment {
        TutorialViewModel viewModel;
        TutorialViewModel boundViewModel;
        boolean backPressed;

        @Override
        public void initViewModel() {
            viewModel = getFragmentScopeViewModel(TutorialViewModel.class);
        }

        @Override
        public FragmentConfig createFragmentConfig() {
            // Captures the view model as it is at config time; the asserts that it is non-null and
            // the same object hold only if initViewModel ran first.
            boundViewModel = viewModel;
            return new FragmentConfig(R.layout.tutorial_fragment, BR.vm, viewModel);
        }

        @Override
        public boolean interceptBackPress() {
            return true;
        }

        @Override
        public void onBackPressed() {
            backPressed = true;
        }
    }

    @Test
    public void screenIsBoundFromItsConfigWithTitleBarAndBackInterception() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        TutorialLikeFragment fragment = new TutorialLikeFragment();
        // commitNow attaches the fragment synchronously, so its view, binding and lifecycle owner
        // exist before the assertions.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertTrue(fragment.getBinding() instanceof TutorialFragmentBinding);
        assertNotNull(fragment.boundViewModel);
        assertSame(fragment.viewModel, fragment.boundViewModel);
        assertSame(fragment.getViewLifecycleOwner(), fragment.getBinding().getLifecycleOwner());
        assertSame(activity, fragment.activity);

        fragment.setTitle("Tutorial");
        // The title is read from the toolbar inside the included toolbar layout of the bound
        // tutorial layout.
        Toolbar titleBar = ((TutorialFragmentBinding) fragment.getBinding()).toolbarLayout.toolbar;
        assertEquals("Tutorial", titleBar.getTitle().toString());

        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(fragment.backPressed);
    }
}
