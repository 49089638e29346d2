/*
 * Reads the video picker's one required navigation argument, "type", out of a Bundle and keeps it
 * for getType. The private constructor leaves fromBundle as the only way to get an instance, so
 * every instance holds a non-null "type" string.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the video picker (mediaSelectorFragment in navigation/main_nav.xml).
 */
public class SelectorFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private SelectorFragmentArgs() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static SelectorFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SelectorFragmentArgs __result = new SelectorFragmentArgs();
        // The class loader is set on the bundle before any value is read from it.
        bundle.setClassLoader(SelectorFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("type")) {
            String type = bundle.getString("type");
            if (type == null) {
                throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("type", type);
        } else {
            // There is no default value to fall back on, so a bundle without "type" fails just as
            // a null one does.
            throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public String getType() {
        return (String) arguments.get("type");
    }
}
