/*
 * Keeps one process-wide list of open Activity objects, so that code holding no screen reference
 * can reach the newest one; every access is synchronized on that single instance.
 */
package cc.zuv.android.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens in the order they were created; a screen adds itself when created and removes
 * itself when destroyed.
 */
public class ViewStack {

    private static final ViewStack INSTANCE = new ViewStack();

    private final List<Activity> activities = new ArrayList<Activity>();

    public static ViewStack instance() {
        return INSTANCE;
    }

    public synchronized void push(Activity activity) {
        activities.add(activity);
    }

    public synchronized void pop(Activity activity) {
        // Removes the first matching entry, so an activity pushed twice stays listed until it is
        // popped twice; popping an activity that is not listed does nothing.
        activities.remove(activity);
    }

    /**
     * The screen created last that is still open, or null.
     */
    public synchronized Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
