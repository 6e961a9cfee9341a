/*
 * Keeps a static, process-wide map from tag to Fragment, so screens can register, look up and drop
 * fragments by tag. Adding a fragment under a tag that is already present replaces the earlier
 * fragment.
 */
package cn.dorretia.hr.eat.manager;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class FragmentCollector {
    public static final String FRAGMENT_TAG = "fragment_tag";
    public static final String IS_FROM_ACTIVITY_TAG = "from_ac";
    public static Map<String, Fragment> fragments = new HashMap<>();

    public static void addFragment(String tag, Fragment fragment) {
        fragments.put(tag, fragment);
        Log.i("addFragment", "addFragment: "+fragments.size());
    }

    public static void removeFragment(String tag) {
        fragments.remove(tag);
    }

    public static Fragment getFragment(String tag) {
        return fragments.get(tag);
    }

    public static void onBackPressedAllFragment(Activity context) {
        // Calls the activity's back handling once per registered fragment, then empties the map.
        for (int i = 0; i < fragments.size(); i++) {
            context.onBackPressed();
        }
        fragments.clear();
    }
}
