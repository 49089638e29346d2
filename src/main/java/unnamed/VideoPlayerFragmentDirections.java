/*
 * Both factories delegate to MainNavDirections. The action ids and argument bundles therefore come
 * from its global actions, and this class only gives the player page its own entry points.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Actions of the player (videoPlayerFragment in navigation/main_nav.xml); both are global.
 */
public class VideoPlayerFragmentDirections {
    private VideoPlayerFragmentDirections() {
    }

    @NonNull
    public static MainNavDirections.ActionToVideoPlayer actionToVideoPlayer(@NonNull String videoPath) {
        return MainNavDirections.actionToVideoPlayer(videoPath);
    }

    @NonNull
    public static MainNavDirections.ActionToVideoEdit actionToVideoEdit(@NonNull String videoPath, boolean isGif) {
        return MainNavDirections.actionToVideoEdit(videoPath, isGif);
    }
}
