/*
 * A process-wide singleton keeps a list without duplicates. add and remove are synchronized.
 * finishAllActivity copies and clears the list under the lock, then finishes the copies outside
 * it.
 */
package com.gs.android.base.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Open SDK activities (each BaseActivity adds itself), so that a flow can close them all at once.
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (!activities.contains(activity)) activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        List<Activity> open;
        synchronized (this) {
            open = new ArrayList<>(activities);
            // Clearing before finishing means the removeActivity call from each
            // BaseActivity.onDestroy later finds nothing to remove.
            activities.clear();
        }
        for (Activity activity : open) {
            // Activities that are already finishing are skipped, so finish is not requested twice.
            if (!activity.isFinishing()) activity.finish();
        }
    }
}
