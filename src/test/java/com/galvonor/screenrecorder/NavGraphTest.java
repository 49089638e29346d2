/*
 * Checks that the navigation graph resolves every directions object the screens use to the
 * expected destination, without creating any fragment or dialog. Stub navigators stand in for the
 * fragment and dialog navigators. The helper go puts a starting screen on top, optionally pops,
 * takes the action, asserts where it landed and returns that entry's arguments, so the generated
 * Args classes can read them back. One NavController serves every step of the test, so the back
 * stack keeps growing from call to call.
 */
package com.galvonor.screenrecorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavDirections;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.CompressVideoDialogDirections;
import unnamed.ImageEditFragmentDirections;
import unnamed.ImagePreviewFragmentArgs;
import unnamed.ImagePreviewFragmentDirections;
import unnamed.ImageSelectFragmentDirections;
import unnamed.MainNavDirections;
import unnamed.SelectorFragmentDirections;
import unnamed.ToolNavDirections;
import unnamed.VideoDirections;
import unnamed.VideoEditFinishFragmentArgs;
import unnamed.VideoEditFinishFragmentDirections;
import unnamed.VideoEditFragmentArgs;
import unnamed.VideoEditFragmentDirections;
import unnamed.VideoPlayerFragmentArgs;
import unnamed.VideoPlayerFragmentDirections;

/** navigation/main_nav.xml holds every action the screens take, with the arguments their Args read. */
@RunWith(RobolectricTestRunner.class)
public class NavGraphTest {

    /**
     * Built on the application context with no activity or host, so navigators have to be
     * registered by hand before setGraph.
     */
    private final NavController nav = new NavController(ApplicationProvider.getApplicationContext());

    /**
     * The navigator's name is the element type it serves in the graph XML, and each destination it
     * creates carries that name.
     */
    private static Navigator<NavDestination> recording(String name) {
        return new Navigator<NavDestination>() {
            @Override
            public NavDestination createDestination() {
                return new NavDestination(name);
            }

            @Override
            public NavDestination navigate(NavDestination destination, Bundle args,
                                           NavOptions navOptions, Navigator.Extras extras) {
                // Returning the destination rather than null is what tells the controller that
                // navigation happened, so it pushes a back-stack entry and makes it current.
                return destination;
            }

            @Override
            public boolean popBackStack() {
                // Reporting success lets the controller drop the top entry when go asks for pops.
                return true;
            }
        };
    }

    /** From screen {@code from}, after {@code pops} popBackStack calls, take {@code action}. */
    private Bundle go(int from, int pops, NavDirections action, int expected) {
        // Navigating by destination id puts that screen on top, so the action is then looked up
        // from its actions first and the graph's global actions after.
        nav.navigate(from);
        // With pops set to 1 the from screen itself is removed, so the action has to resolve from
        // whatever entry lay below it, or from a global action.
        for (int i = 0; i < pops; i++) {
            nav.popBackStack();
        }
        nav.navigate(action);
        // The action's toString labels a failing assertion, so the message shows which directions
        // went to the wrong screen.
        assertEquals(action.toString(), expected, nav.getCurrentDestination().getId());
        // These are the arguments of the entry just pushed, including any defaults the graph
        // declares.
        return nav.getCurrentBackStackEntry().getArguments();
    }

    @Test
    public void everyActionResolvesFromItsScreen() {
        // Both navigators must be added before setGraph, because inflating the graph looks up a
        // navigator for each destination's element type.
        nav.getNavigatorProvider().addNavigator("fragment", recording("fragment"));
        nav.getNavigatorProvider().addNavigator("dialog", recording("dialog"));
        nav.setGraph(R.navigation.main_nav);
        // setGraph has already navigated to the start destination, which is the main screen.
        assertEquals(R.id.mainFragment, nav.getCurrentDestination().getId());

        // video tab: the recycle-bin flag reaches the player as previewOnly
        Bundle args = go(R.id.mainFragment, 0, VideoDirections.toPlayVideo("/v.mp4").setPreviewOnly(true),
                R.id.videoPlayerFragment);
        // The flag set through setPreviewOnly has to survive in the bundle under the name the
        // player's Args reads.
        assertTrue(VideoPlayerFragmentArgs.fromBundle(args).getPreviewOnly());
        go(R.id.mainFragment, 0, VideoDirections.toWebPage("faq"), R.id.publicWebFragment);
        go(R.id.mainFragment, 0, VideoDirections.toGuideFragment(), R.id.tutorialFragment);
        go(R.id.mainFragment, 0, VideoDirections.toPermissionGuide(), R.id.recordPermissionSettingFragment);
        // ActionOnlyNavDirections carries just the action id and no arguments.
        go(R.id.tutorialFragment, 0, new androidx.navigation.ActionOnlyNavDirections(R.id.showVideoPlayerFragment),
                R.id.videoPlayerFragment);
        go(R.id.mainFragment, 0, ToolNavDirections.actionToPicker("TYPE_TRIM"), R.id.mediaSelectorFragment);
        args = go(R.id.mediaSelectorFragment, 0, SelectorFragmentDirections.toEditor("/v.mp4", true),
                R.id.videoEditFragment);
        // The second argument of toEditor, true here, is read back as isGif.
        assertTrue(VideoEditFragmentArgs.fromBundle(args).getIsGif());

        // editor; transcoding is taken after the editor is popped
        args = go(R.id.videoEditFragment, 0, VideoEditFragmentDirections.actionToExport("/v.mp4", false),
                R.id.videoEditFinishFragment);
        assertEquals("/v.mp4", VideoEditFinishFragmentArgs.fromBundle(args).getOutputPath());
        go(R.id.videoEditFragment, 0, VideoEditFragmentDirections.actionToPreview("/v.mp4"), R.id.videoPreviewFragment);
        go(R.id.videoEditFragment, 0, VideoEditFragmentDirections.actionToImagePicker("TYPE_WATEMARK"),
                R.id.imageSelectFragment);
        go(R.id.videoEditFragment, 0, VideoEditFragmentDirections.actionToAudioList(), R.id.audioListFragment);
        // The editor is popped first, so the transcode action resolves from the screen beneath it.
        go(R.id.videoEditFragment, 1, VideoEditFragmentDirections.actionToTranscode("/v.mp4", false),
                R.id.videoEditFinishFragment);
        go(R.id.compressVideoDialog, 0, CompressVideoDialogDirections.actionSaveCompressed("/v.mp4", false),
                R.id.videoEditFinishFragment);

        // export page: its preview plays the result without share and edit
        args = go(R.id.videoEditFinishFragment, 0, VideoEditFinishFragmentDirections.actionToVideoPreview("/o.mp4"),
                R.id.videoPlayerFragment);
        // The export page's preview sets previewOnly to true without being asked to.
        assertTrue(VideoPlayerFragmentArgs.fromBundle(args).getPreviewOnly());
        go(R.id.videoEditFinishFragment, 0,
                VideoEditFinishFragmentDirections.actionToGifPreview(new String[]{"/o.gif"}, ""),
                R.id.imagePreviewFragment);
        go(R.id.videoEditFinishFragment, 1, VideoEditFinishFragmentDirections.actionToVideoEdit("/o.mp4", false),
                R.id.videoEditFragment);

        // player, after popping itself or the editor
        args = go(R.id.videoPlayerFragment, 1, VideoPlayerFragmentDirections.actionToVideoPlayer("/v.mp4"),
                R.id.videoPlayerFragment);
        // actionToVideoPlayer leaves previewOnly unset, so the graph's default is read back as
        // false.
        assertEquals(false, VideoPlayerFragmentArgs.fromBundle(args).getPreviewOnly());
        go(R.id.videoPlayerFragment, 1, VideoPlayerFragmentDirections.actionToVideoEdit("/v.mp4", false),
                R.id.videoEditFragment);

        // images: a picked image is previewed alone
        args = go(R.id.imageSelectFragment, 0, ImageSelectFragmentDirections.actionToPreview("/i.png"),
                R.id.imagePreviewFragment);
        // One picked path arrives as a one-element paths array.
        assertArrayEquals(new String[]{"/i.png"}, ImagePreviewFragmentArgs.fromBundle(args).getPaths());
        go(R.id.imagePreviewFragment, 0, ImagePreviewFragmentDirections.actionToEdit("/i.png"), R.id.imageEditFragment);
        go(R.id.imageEditFragment, 0, ImageEditFragmentDirections.actionImageEditToResult(new String[]{"/e.png"}, ""),
                R.id.imagePreviewFragment);

        // MainActivity, from any screen
        go(R.id.setFragment, 0, MainNavDirections.actionToVideoPlayer("/v.mp4"), R.id.videoPlayerFragment);
        go(R.id.setFragment, 0, MainNavDirections.actionToVideoEdit("/v.mp4", false), R.id.videoEditFragment);
        go(R.id.setFragment, 0, MainNavDirections.toImageEdit("/i.png"), R.id.imageEditFragment);
        go(R.id.setFragment, 0, MainNavDirections.toMediaSelector(new String[]{"/c.gif"}, ""), R.id.imagePreviewFragment);
    }
}
