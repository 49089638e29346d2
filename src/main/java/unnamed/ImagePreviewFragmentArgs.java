/*
 * Reads the image preview's arguments back from the Bundle that a navigation action filled.
 * fromBundle requires both "paths" and "currentPath". It throws IllegalArgumentException when a
 * key is absent or its value is null, and keeps the values in a map that the getters read.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the image preview (imagePreviewFragment in navigation/main_nav.xml).
 */
public class ImagePreviewFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private ImagePreviewFragmentArgs() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static ImagePreviewFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ImagePreviewFragmentArgs __result = new ImagePreviewFragmentArgs();
        // Sets the class loader on the bundle before any value is read from it.
        bundle.setClassLoader(ImagePreviewFragmentArgs.class.getClassLoader());
        // A missing key and a key holding null fail with different messages; both keys must match
        // those written by ImageEditFragmentDirections and ImageSelectFragmentDirections.
        if (bundle.containsKey("paths")) {
            String[] paths = bundle.getStringArray("paths");
            if (paths == null) {
                throw new IllegalArgumentException("Argument \"paths\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("paths", paths);
        } else {
            throw new IllegalArgumentException("Required argument \"paths\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("currentPath")) {
            String currentPath = bundle.getString("currentPath");
            if (currentPath == null) {
                throw new IllegalArgumentException("Argument \"currentPath\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("currentPath", currentPath);
        } else {
            throw new IllegalArgumentException("Required argument \"currentPath\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public String[] getPaths() {
        // Never null after fromBundle, since both checks passed; the cast relies on "paths"
        // holding the String array put there.
        return (String[]) arguments.get("paths");
    }

    @NonNull
    public String getCurrentPath() {
        return (String) arguments.get("currentPath");
    }
}
