package cn.dorretia.hr.eat.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The activities to close together, e.g. after login or when the login expires. Nothing removes a
 * closed activity, so they are held weakly.
 */
public class ActivityCollector {

    private static final Set<Activity> activities = newGroup();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void finishAll() {
        finishAll(activities);
    }

    static Set<Activity> newGroup() {
        return Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());
    }

    static void finishAll(Set<Activity> group) {
        for (Activity activity : new ArrayList<>(group)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        group.clear();
    }
}
