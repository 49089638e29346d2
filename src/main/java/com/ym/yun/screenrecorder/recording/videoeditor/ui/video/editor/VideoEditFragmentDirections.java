/*
 * Builds the navigation actions that the video edit screen can fire. Most factories return the
 * action objects from the shared NavMainDirections, so these targets and their argument keys stay
 * defined in one place. The audio list action carries no arguments. Only the video preview action
 * is defined here, with its own argument map. The navigation library reads each returned object
 * through getActionId and getArguments.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.video.editor;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.ym.yun.screenrecorder.recording.videoeditor.NavMainDirections;
import com.ym.yun.screenrecorder.recording.videoeditor.R;

import java.util.HashMap;

public class VideoEditFragmentDirections {
    @NonNull
    public static NavDirections actionShowAudioListFragment() {
        return new ActionOnlyNavDirections(R.id.showAudioListFragment);
    }

    @NonNull
    public static NavMainDirections.ShowImageEditFragment showImageEditFragment(
            @NonNull String imagePath) {
        return NavMainDirections.showImageEdit(imagePath);
    }

    @NonNull
    public static NavMainDirections.ShowImagePreviewFragment showImagePreviewFragment(
            @NonNull String[] imagePaths, @NonNull String selectPath) {
        return NavMainDirections.showImagePreview(imagePaths, selectPath);
    }

    @NonNull
    public static NavMainDirections.ShowPublicWebFragment showPublicWebFragment(
            @NonNull String url) {
        return NavMainDirections.showPublicWeb(url);
    }

    @NonNull
    public static NavMainDirections.ShowVideoEditFinishFragment showVideoEditFinishFragment(
            @NonNull String videoPath) {
        return NavMainDirections.showVideoEditFinish(videoPath);
    }

    @NonNull
    public static NavMainDirections.ShowVideoEditFragment showVideoEditFragment(
            @NonNull String videoPath) {
        return NavMainDirections.showVideoEdit(videoPath);
    }

    @NonNull
    public static NavMainDirections.ShowVideoPlayerFragment showVideoPlayerFragment(
            @NonNull String videoPath) {
        return NavMainDirections.showVideoPlayer(videoPath);
    }

    @NonNull
    public static ShowVideoPreviewFragment showVideoPreviewFragment(@NonNull String videoPath) {
        // The constructor rejects a null path, so every instance starts with "videoPath" set.
        return new ShowVideoPreviewFragment(videoPath);
    }

    @SuppressWarnings("unchecked")
    public static class ShowVideoPreviewFragment implements NavDirections {
        /**
         * Raw map keyed by argument name. It is public and mutable, so entries put here directly
         * skip the null checks in the constructor and the setter.
         */
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public ShowVideoPreviewFragment(@NonNull String videoPath) {
            if (videoPath == null) {
                throw new IllegalArgumentException("Argument \"videoPath\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("videoPath", videoPath);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ShowVideoPreviewFragment setVideoPath(@NonNull String videoPath) {
            if (videoPath == null) {
                throw new IllegalArgumentException("Argument \"videoPath\" is marked as non-null but was passed a null value.");
            }
            // Replaces the earlier path and returns this, so calls can be chained before
            // navigating.
            this.arguments.put("videoPath", videoPath);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            // A fresh Bundle is built on each call, so later setVideoPath calls show up here,
            // while Bundles already handed out keep their old value.
            Bundle __result = new Bundle();
            // The key is present after construction; the check leaves it out of the Bundle if it
            // is removed through the public map.
            if (arguments.containsKey("videoPath")) {
                String videoPath = (String) arguments.get("videoPath");
                __result.putString("videoPath", videoPath);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.showVideoPreviewFragment;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getVideoPath() {
            return (String) arguments.get("videoPath");
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || ShowVideoPreviewFragment.class != object.getClass()) {
                return false;
            }
            ShowVideoPreviewFragment that = (ShowVideoPreviewFragment) object;
            // Key presence is compared first so that an absent key and a key mapped to null are
            // told apart, since getVideoPath returns null for both.
            if (arguments.containsKey("videoPath") != that.arguments.containsKey("videoPath")) {
                return false;
            }
            if (getVideoPath() != null ? !getVideoPath().equals(that.getVideoPath()) : that.getVideoPath() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @SuppressWarnings("unchecked")
        @Override
        public int hashCode() {
            // With a null path the first step gives 31 * 1 + 0 = 31 and the second gives 31 * 31 +
            // actionId = 961 + actionId.
            int result = 1;
            result = 31 * result + (getVideoPath() != null ? getVideoPath().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        public String toString() {
            return "ShowVideoPreviewFragment(actionId=" + getActionId() + "){"
                    + "videoPath=" + getVideoPath()
                    + "}";
        }
    }
}
