package cn.dorretia.hr.eat.manager;

import android.app.Activity;

import java.util.Set;

/**
 * The class screens to close together once a flow ends (phone bound, assessment submitted, class
 * notice forwarded).
 */
public class ActivityCollector_Org {

    private static final Set<Activity> activities = ActivityCollector.newGroup();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void finishAll() {
        ActivityCollector.finishAll(activities);
    }
}
