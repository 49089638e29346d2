/*
 * Carries the one navigation argument, imagePath, for the image editing screen, keeping it in a
 * raw HashMap under the key "imagePath". fromBundle reads it from a Bundle and rejects a missing
 * or null value, and toBundle writes it back out. Builder starts from a path or from an existing
 * instance and builds a new instance from a copy of its map. Equality and hashing depend only on
 * the path.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ImageEditFragmentArgs implements NavArgs {
    @SuppressWarnings("rawtypes")
    private final HashMap argsMap = new HashMap();

    /**
     * Leaves the map empty, so getImagePath returns null until entries are supplied.
     */
    public ImageEditFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    public ImageEditFragmentArgs(@SuppressWarnings("rawtypes") HashMap argsMap) {
        // Copies the entries, so later changes to the map passed in do not reach this instance.
        this.argsMap.putAll(argsMap);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static ImageEditFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ImageEditFragmentArgs __result = new ImageEditFragmentArgs();
        // The class loader is set on the bundle before any value is read from it.
        bundle.setClassLoader(ImageEditFragmentArgs.class.getClassLoader());
        // Both a missing key and a null value throw IllegalArgumentException, so a successful
        // result always has a non-null path.
        if (bundle.containsKey("imagePath")) {
            String imagePath;
            imagePath = bundle.getString("imagePath");
            if (imagePath == null) {
                throw new IllegalArgumentException("Argument \"imagePath\" is marked as non-null but was passed a null value.");
            }
            __result.argsMap.put("imagePath", imagePath);
        } else {
            throw new IllegalArgumentException("Required argument \"imagePath\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getImagePath() {
        // Returns null when the map has no entry, despite the @NonNull annotation.
        return (String) argsMap.get("imagePath");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // With no entry the bundle stays empty, and passing that bundle to fromBundle would throw.
        if (argsMap.containsKey("imagePath")) {
            String imagePath = (String) argsMap.get("imagePath");
            __result.putString("imagePath", imagePath);
        }
        return __result;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || ImageEditFragmentArgs.class != object.getClass()) {
            return false;
        }
        ImageEditFragmentArgs that = (ImageEditFragmentArgs) object;
        // An instance that has the key never equals one without it, even though both report a null
        // path.
        if (argsMap.containsKey("imagePath") != that.argsMap.containsKey("imagePath")) {
            return false;
        }
        if (getImagePath() != null ? !getImagePath().equals(that.getImagePath()) : that.getImagePath() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // 31 × 1 plus the path's hash; a null path gives 31.
        result = 31 * result + (getImagePath() != null ? getImagePath().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ImageEditFragmentArgs{"
                + "imagePath=" + getImagePath()
                + "}";
    }

    public static class Builder {
        @SuppressWarnings("rawtypes")
        private final HashMap argsMap = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(ImageEditFragmentArgs original) {
            // Copies the existing instance's entries, so changing the builder leaves the original
            // unchanged.
            this.argsMap.putAll(original.argsMap);
        }

        @SuppressWarnings("unchecked")
        public Builder(@NonNull String imagePath) {
            if (imagePath == null) {
                throw new IllegalArgumentException("Argument \"imagePath\" is marked as non-null but was passed a null value.");
            }
            this.argsMap.put("imagePath", imagePath);
        }

        @NonNull
        public ImageEditFragmentArgs build() {
            // The constructor copies the map, so setImagePath calls made after build do not change
            // the built instance.
            ImageEditFragmentArgs result = new ImageEditFragmentArgs(argsMap);
            return result;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Builder setImagePath(@NonNull String imagePath) {
            // Throws on null just as fromBundle does, so a builder never holds a null path.
            if (imagePath == null) {
                throw new IllegalArgumentException("Argument \"imagePath\" is marked as non-null but was passed a null value.");
            }
            this.argsMap.put("imagePath", imagePath);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getImagePath() {
            return (String) argsMap.get("imagePath");
        }
    }
}
