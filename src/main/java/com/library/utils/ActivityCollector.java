/*
 * A static list shared through one instance keeps the newest activity last, so getTopActivity
 * returns the latest one still registered, or null when none is. The finish methods loop over a
 * copy, so changes to the list while they run do not break the loop.
 */
package com.library.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities, oldest first; BaseActivity adds itself when created and removes itself
 * when destroyed.
 */
public class ActivityCollector {
    private static final ActivityCollector instance = new ActivityCollector();
    private static final List<Activity> activities = new ArrayList<>();

    public static ActivityCollector getInstance() {
        return instance;
    }

    public static List<Activity> getActivities() {
        // Returns the live list itself, not a copy.
        return activities;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            // Matches the exact class, so subclasses of cls are not finished.
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    public void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Emptied at once rather than waiting for each onDestroy to remove its own entry.
        activities.clear();
    }
}
