/*
 * Keeps one process-wide stack of open activities. Screens add and remove themselves;
 * finishAllActivity finishes every activity still held and empties the stack.
 */
package com.brirozo.lease.utils.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Keeps the open activities, so that all of them can be finished at once.
 */
public class AppManager {

    /**
     * Built eagerly when the class loads, so getAppManager() never returns null.
     */
    private static final AppManager sInstance = new AppManager();
    /**
     * Removal goes by equals, and an activity added twice stays held until it is removed twice.
     */
    private final Stack<Activity> mActivities = new Stack<>();

    public static AppManager getAppManager() {
        return sInstance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public void finishAllActivity() {
        // Iterating a copy keeps removeActivity calls made during the loop from disturbing it.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        mActivities.clear();
    }
}
