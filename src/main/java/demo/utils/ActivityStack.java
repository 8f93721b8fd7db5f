package demo.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Keeps the game's activities, so that all of them can be closed at once. */
public class ActivityStack {

    private static final ActivityStack instance = new ActivityStack();

    /**
     * Activities are only added and cleared here. A finished activity stays listed until
     * clearAllActivity.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getScreenManager() {
        return instance;
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public void clearAllActivity() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // Emptied after finishing all of them, so later pushes start a new list.
        activities.clear();
    }
}
