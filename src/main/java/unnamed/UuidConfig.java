package unnamed;

import com.galvonor.screenrecorder.R;

/** Whether the device uuid is withheld from web pages (resource uuid_disabled). */
public final class UuidConfig {
    private static final UuidConfig INSTANCE = new UuidConfig();

    public static UuidConfig getInstance() {
        return INSTANCE;
    }

    public boolean isUuidDisabled() {
        // This is read from the resources on each call, so resource qualifiers decide the value.
        return AppComponent.getInstance().getResources().getBoolean(R.bool.uuid_disabled);
    }
}
