/*
 * Turns the Bundle handed to the compress dialog into a typed argument holder. fromBundle accepts
 * it only with a non-null String under "videoPath" and otherwise throws IllegalArgumentException,
 * so once it returns, getVideoPath always has a value to cast.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the compress dialog (compressVideoDialog in navigation/main_nav.xml).
 */
public class CompressVideoDialogArgs implements NavArgs {
    /**
     * Raw map from argument name to value; only fromBundle writes to it.
     */
    private final HashMap arguments = new HashMap();

    private CompressVideoDialogArgs() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static CompressVideoDialogArgs fromBundle(@NonNull Bundle bundle) {
        CompressVideoDialogArgs __result = new CompressVideoDialogArgs();
        bundle.setClassLoader(CompressVideoDialogArgs.class.getClassLoader());
        // An absent key and a key mapped to null both fail, since this argument has no default.
        if (bundle.containsKey("videoPath")) {
            String videoPath = bundle.getString("videoPath");
            if (videoPath == null) {
                throw new IllegalArgumentException("Argument \"videoPath\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("videoPath", videoPath);
        } else {
            throw new IllegalArgumentException("Required argument \"videoPath\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public String getVideoPath() {
        return (String) arguments.get("videoPath");
    }
}
