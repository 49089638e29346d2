/*
 * Carries the two navigation arguments of the image preview screen, the images path array and the
 * selectImage path, in a raw HashMap keyed by those names. fromBundle reads both from a Bundle and
 * throws IllegalArgumentException if either key is missing or holds null, so an instance from it
 * always has both. toBundle writes back only the keys present. The builder creates instances from
 * scratch or from an existing one. For an instance made with the empty constructor, both getters
 * return null.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.image.preview;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ImagePreviewFragmentArgs implements NavArgs {
    public final HashMap values = new HashMap<>();

    /**
     * Leaves the map empty, so toBundle on this instance returns an empty Bundle.
     */
    @SuppressWarnings("unchecked")
    public ImagePreviewFragmentArgs() {
    }

    /**
     * Copies the entries into this instance's own map, so later changes to argumentsMap do not
     * reach it; the array and string objects themselves are shared.
     */
    @SuppressWarnings("unchecked")
    public ImagePreviewFragmentArgs(@NonNull HashMap argumentsMap) {
        values.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static ImagePreviewFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ImagePreviewFragmentArgs __result = new ImagePreviewFragmentArgs();
        // Set before any read so the Bundle resolves its contents with this class's class loader.
        bundle.setClassLoader(ImagePreviewFragmentArgs.class.getClassLoader());
        // Absence and a null value are told apart. A missing key throws the missing-argument
        // message, and a present key holding null throws the non-null message. Example: a Bundle
        // with images but no selectImage passes this block and throws at the selectImage check.
        if (bundle.containsKey("images")) {
            String[] images;
            images = bundle.getStringArray("images");
            if (images == null) {
                throw new IllegalArgumentException(
                        "Argument \"images\" is marked as non-null but was passed a null value.");
            }
            __result.values.put("images", images);
        } else {
            throw new IllegalArgumentException(
                    "Required argument \"images\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("selectImage")) {
            String selectImage;
            selectImage = bundle.getString("selectImage");
            if (selectImage == null) {
                throw new IllegalArgumentException(
                        "Argument \"selectImage\" is marked as non-null but was passed a null value.");
            }
            __result.values.put("selectImage", selectImage);
        } else {
            throw new IllegalArgumentException(
                    "Required argument \"selectImage\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String[] getImages() {
        return (String[]) values.get("images");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getSelectImage() {
        return (String) values.get("selectImage");
    }

    /**
     * Only keys in the map are written, so a round trip through fromBundle and then toBundle keeps
     * both arguments.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (values.containsKey("images")) {
            String[] images = (String[]) values.get("images");
            __result.putStringArray("images", images);
        }
        if (values.containsKey("selectImage")) {
            String selectImage = (String) values.get("selectImage");
            __result.putString("selectImage", selectImage);
        }
        return __result;
    }

    /**
     * Key presence is compared before the values, so an instance without a key never equals one
     * that has it, whatever the other values are.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || ImagePreviewFragmentArgs.class != object.getClass()) {
            return false;
        }
        @SuppressWarnings("unchecked")
        com.ym.yun.screenrecorder.recording.videoeditor.ui.image.preview.ImagePreviewFragmentArgs that = (com.ym.yun.screenrecorder.recording.videoeditor.ui.image.preview.ImagePreviewFragmentArgs) object;
        if (values.containsKey("images") != that.values.containsKey("images")) {
            return false;
        }
        if (getImages() != null ? !getImages().equals(that.getImages()) : that.getImages() != null) {
            return false;
        }
        if (values.containsKey("selectImage") != that.values.containsKey("selectImage")) {
            return false;
        }
        if (getSelectImage() != null ? !getSelectImage().equals(that.getSelectImage()) : that.getSelectImage() != null) {
            return false;
        }
        return true;
    }

    /**
     * Combines the two values with the usual 31 multiplier. Arrays.hashCode hashes the array by
     * content and gives 0 for null. Example: with neither key set, 31 * (31 * 1 + 0) + 0 = 961.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + java.util.Arrays.hashCode(getImages());
        result = 31 * result + (getSelectImage() != null ? getSelectImage().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ImagePreviewFragmentArgs{"
                + "images=" + getImages()
                + ", selectImage=" + getSelectImage()
                + "}";
    }

    /**
     * Collects argument values before build. build hands the map to the copying constructor, so
     * setter calls after build leave the built instance unchanged.
     */
    public static class ImagePreviewFragmentArgsBuilder {
        public final HashMap values = new HashMap<>();

        /**
         * Both arguments are required here. Each is checked for null before it is stored, and the
         * first null throws IllegalArgumentException.
         */
        public ImagePreviewFragmentArgsBuilder(@NonNull String[] images,
                                               @NonNull String selectImage) {
            if (images == null) {
                throw new IllegalArgumentException("Argument \"images\" is marked as non-null but was passed a null value.");
            }
            values.put("images", images);
            if (selectImage == null) {
                throw new IllegalArgumentException("Argument \"selectImage\" is marked as non-null but was passed a null value.");
            }
            values.put("selectImage", selectImage);
        }

        /**
         * Starts from another instance's entries, which the setters can then replace.
         */
        public ImagePreviewFragmentArgsBuilder(@NonNull ImagePreviewFragmentArgs original) {
            values.putAll(original.values);
        }

        @NonNull
        public com.ym.yun.screenrecorder.recording.videoeditor.ui.image.preview.ImagePreviewFragmentArgs build() {
            com.ym.yun.screenrecorder.recording.videoeditor.ui.image.preview.ImagePreviewFragmentArgs
                    result = new ImagePreviewFragmentArgs(values);
            return result;
        }

        /**
         * Returns this builder so calls can be chained; a null argument throws instead of clearing
         * the value.
         */
        @NonNull
        public com.ym.yun.screenrecorder.recording.videoeditor.ui.image.preview.ImagePreviewFragmentArgs.ImagePreviewFragmentArgsBuilder setImages(
                @NonNull String[] images) {
            if (images == null) {
                throw new IllegalArgumentException("Argument \"images\" is marked as non-null but was passed a null value.");
            }
            values.put("images", images);
            return this;
        }

        @NonNull
        public com.ym.yun.screenrecorder.recording.videoeditor.ui.image.preview.ImagePreviewFragmentArgs.ImagePreviewFragmentArgsBuilder setSelectImage(
                @NonNull String selectImage) {
            if (selectImage == null) {
                throw new IllegalArgumentException("Argument \"selectImage\" is marked as non-null but was passed a null value.");
            }
            values.put("selectImage", selectImage);
            return this;
        }

        /**
         * Reads what the builder currently holds: the value given to the constructor or the last
         * setter.
         */
        @NonNull
        @SuppressWarnings("unchecked")
        public String[] getImages() {
            return (String[]) values.get("images");
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public String getSelectImage() {
            return (String) values.get("selectImage");
        }
    }
}
