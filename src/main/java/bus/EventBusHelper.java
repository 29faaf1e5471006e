/*
 * Static pass-throughs to the default EventBus; subscribers get posts only between register and
 * unregister, and register throws for a class without @Subscribe methods.
 */
package bus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's one event bus: EventBus.getDefault().
 */
public final class EventBusHelper {
    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
