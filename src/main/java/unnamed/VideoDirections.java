/*
 * Builds the video tab's navigation actions: playing a file, opening a web page, and two
 * argument-free actions for the guide and the permission guide. Each builder returns NavDirections
 * whose action id and argument Bundle the NavController reads.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.galvonor.screenrecorder.R;

/**
 * Actions of the tab host (mainFragment in navigation/main_nav.xml) taken from the video tab.
 */
public class VideoDirections {
    private VideoDirections() {
    }

    @NonNull
    public static ToPlayVideo toPlayVideo(@NonNull String videoPath) {
        return new ToPlayVideo(videoPath);
    }

    @NonNull
    public static ToWebPage toWebPage(@NonNull String url) {
        return new ToWebPage(url);
    }

    @NonNull
    public static NavDirections toGuideFragment() {
        // ActionOnlyNavDirections carries the action id with an empty argument Bundle.
        return new ActionOnlyNavDirections(R.id.toGuideFragment);
    }

    @NonNull
    public static NavDirections toPermissionGuide() {
        return new ActionOnlyNavDirections(R.id.toPermissionGuide);
    }

    public static class ToPlayVideo implements NavDirections {
        private final Bundle arguments = new Bundle();

        private ToPlayVideo(@NonNull String videoPath) {
            // A null path throws here, so the action never reaches the controller without
            // videoPath.
            if (videoPath == null) {
                throw new IllegalArgumentException("Argument \"videoPath\" is marked as non-null but was passed a null value.");
            }
            arguments.putString("videoPath", videoPath);
        }

        @NonNull
        public ToPlayVideo setPreviewOnly(boolean previewOnly) {
            arguments.putBoolean("previewOnly", previewOnly);
            return this;
        }

        @Override
        public int getActionId() {
            return R.id.toPlayVideo;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            // Each call returns a copy, so the stored arguments cannot be changed from outside.
            return new Bundle(arguments);
        }
    }

    public static class ToWebPage implements NavDirections {
        private final Bundle arguments = new Bundle();

        /**
         * The url goes into the Bundle as given; its form is not checked.
         */
        private ToWebPage(@NonNull String url) {
            if (url == null) {
                throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
            }
            arguments.putString("url", url);
        }

        @Override
        public int getActionId() {
            return R.id.toWebPage;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            return new Bundle(arguments);
        }
    }
}
