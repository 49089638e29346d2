/*
 * Carries the video edit screen's arguments: a required video path and a required isGif flag.
 * fromBundle reads both from a navigation Bundle and throws when either is absent or the path is
 * null. toBundle writes back whichever keys are in the map. The nested builder seeds or copies a
 * map and wraps it in a new instance. Equality, hashing and toString are based on the path alone.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Holds the "videoPath" and "isGif" arguments for the video edit screen; the map is public and
 * mutable, so anything written into it after construction is what the getters, toBundle and equals
 * all see.
 */
public class VideoEditFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public VideoEditFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    public VideoEditFragmentArgs(HashMap argumentsMap) {
        // Copies the entries, so later changes to the source map, such as a builder's, do not
        // reach this instance.
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static VideoEditFragmentArgs fromBundle(@NonNull Bundle bundle) {
        VideoEditFragmentArgs __result = new VideoEditFragmentArgs();
        // The class loader is set before any value is read from the Bundle, so unparcelling can
        // resolve app classes.
        bundle.setClassLoader(VideoEditFragmentArgs.class.getClassLoader());
        // Both keys are required: a missing one throws IllegalArgumentException instead of falling
        // back to a default.
        if (bundle.containsKey("videoPath")) {
            String videoPath;
            videoPath = bundle.getString("videoPath");
            if (videoPath == null) {
                throw new IllegalArgumentException("Argument \"videoPath\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("videoPath", videoPath);
        } else {
            throw new IllegalArgumentException("Required argument \"videoPath\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("isGif")) {
            // The flag is stored boxed in the raw map; getIsGif unboxes it.
            __result.arguments.put("isGif", bundle.getBoolean("isGif"));
        } else {
            throw new IllegalArgumentException("Required argument \"isGif\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getVideoPath() {
        return (String) arguments.get("videoPath");
    }

    public boolean getIsGif() {
        // Unboxing a missing entry throws NullPointerException, so "isGif" must be in the map
        // before this is called.
        return (boolean) arguments.get("isGif");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Only keys present in the map are written, so toBundle on a fromBundle result gives back
        // both keys with their values.
        if (arguments.containsKey("videoPath")) {
            String videoPath = (String) arguments.get("videoPath");
            __result.putString("videoPath", videoPath);
        }
        if (arguments.containsKey("isGif")) {
            boolean isGif = (boolean) arguments.get("isGif");
            __result.putBoolean("isGif", isGif);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || VideoEditFragmentArgs.class != object.getClass()) {
            return false;
        }
        VideoEditFragmentArgs that = (VideoEditFragmentArgs) object;
        // Key presence is checked before the values because an absent key and a null value both
        // make getVideoPath return null.
        if (arguments.containsKey("videoPath") != that.arguments.containsKey("videoPath")) {
            return false;
        }
        if (getVideoPath() != null ? !getVideoPath().equals(that.getVideoPath()) : that.getVideoPath() != null) {
            return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int hashCode() {
        int result = 1;
        // With path "a", whose hashCode is 97, the result is 31 * 1 + 97 = 128; a null path gives
        // 31.
        result = 31 * result + (getVideoPath() != null ? getVideoPath().hashCode() : 0);
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
        return "VideoEditFragmentArgs{"
                + "videoPath=" + getVideoPath()
                + "}";
    }

    @SuppressWarnings("unchecked")
    public static class VideoEditFragmentArgsBuilder {
        public final HashMap arguments = new HashMap();

        public VideoEditFragmentArgsBuilder(@NonNull VideoEditFragmentArgs original) {
            // Copies every entry of the original, including isGif, so build yields the same path
            // and flag.
            this.arguments.putAll(original.arguments);
        }

        /**
         * Seeds only the path; isGif is not in this builder's map unless it is put there directly.
         */
        public VideoEditFragmentArgsBuilder(@NonNull String videoPath) {
            if (videoPath == null) {
                throw new IllegalArgumentException("Argument \"videoPath\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("videoPath", videoPath);
        }

        @NonNull
        public VideoEditFragmentArgs build() {
            // The new instance copies the builder's map, so further builder changes do not affect
            // instances already built.
            VideoEditFragmentArgs result = new VideoEditFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public VideoEditFragmentArgsBuilder setVideoPath(@NonNull String videoPath) {
            if (videoPath == null) {
                throw new IllegalArgumentException("Argument \"videoPath\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("videoPath", videoPath);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getVideoPath() {
            return (String) arguments.get("videoPath");
        }
    }
}
