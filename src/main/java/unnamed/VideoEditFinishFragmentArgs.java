/*
 * Reads the export page's two required arguments, outputPath and isGif, from the navigation
 * Bundle. fromBundle is the only way to build an instance, so every instance holds both keys and
 * the getters' casts always find a value.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the export page (videoEditFinishFragment in navigation/main_nav.xml).
 */
public class VideoEditFinishFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private VideoEditFinishFragmentArgs() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static VideoEditFinishFragmentArgs fromBundle(@NonNull Bundle bundle) {
        VideoEditFinishFragmentArgs __result = new VideoEditFinishFragmentArgs();
        // The class loader is set before any read, so values in the Bundle resolve against this
        // app's classes.
        bundle.setClassLoader(VideoEditFinishFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("outputPath")) {
            String outputPath = bundle.getString("outputPath");
            if (outputPath == null) {
                throw new IllegalArgumentException("Argument \"outputPath\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("outputPath", outputPath);
        } else {
            throw new IllegalArgumentException("Required argument \"outputPath\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("isGif")) {
            // getBoolean is read only after containsKey, so a missing key throws rather than
            // becoming false.
            __result.arguments.put("isGif", bundle.getBoolean("isGif"));
        } else {
            throw new IllegalArgumentException("Required argument \"isGif\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public String getOutputPath() {
        return (String) arguments.get("outputPath");
    }

    public boolean getIsGif() {
        // Unboxes the Boolean stored by fromBundle.
        return (boolean) arguments.get("isGif");
    }
}
