package cn.dorretia.hr.eat.manager;

import android.app.Activity;

import java.util.Set;

/**
 * The test and competition screens; nothing closes them as a group yet.
 */
public class ActivityCollector2 {

    private static final Set<Activity> activities = ActivityCollector.newGroup();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }
}
