/*
 * Wraps the default EventBus so that register and unregister can be called repeatedly: each checks
 * isRegistered first. Sticky events also go to the default bus.
 */
package cn.dorretia.hr.eat.tools;

import de.greenrobot.event.EventBus;

public class EventBusUtils {

    /** A subscriber already registered stays registered once. */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        // An object that is not registered is skipped, so a second unregister call does nothing.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }
}
