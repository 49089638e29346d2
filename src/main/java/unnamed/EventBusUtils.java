package unnamed;

import org.greenrobot.eventbus.EventBus;

/** Registers a subscriber with the default EventBus once, and unregisters it when registered. */
public final class EventBusUtils {
    private EventBusUtils() {
    }

    public static void register(Object subscriber) {
        // EventBus throws when a subscriber registers twice; the check makes repeated calls
        // harmless.
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber);
    }
}
