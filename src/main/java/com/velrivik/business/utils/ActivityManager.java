package com.velrivik.business.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities, oldest first; BaseApp's lifecycle callback adds each created one and drops
 * each destroyed one.
 */
public class ActivityManager {

    private static final ActivityManager sManager = new ActivityManager();

    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getManager() {
        return sManager;
    }

    public synchronized void addActivity(Activity activity) {
        // Nulls and duplicates are ignored, so each activity is listed once.
        if (activity != null && !mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        // Removing an activity that is not listed does nothing.
        mActivities.remove(activity);
    }

    /**
     * A copy, so callers may remove and finish activities while going through it.
     */
    public synchronized List<Activity> getActivityStack() {
        return new ArrayList<>(mActivities);
    }

    /**
     * The newest activity, or null when none is open.
     */
    public synchronized Activity getCurrentActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /**
     * The oldest activity, or null when none is open.
     */
    public synchronized Activity getBottomActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(0);
    }

    /**
     * Finishes every open activity except those of the given class.
     */
    public void closeAllActivity(Class<?> except) {
        // Walks a copy, so activities added during the loop are not finished. The lock is taken
        // per call, not for the whole loop.
        for (Activity activity : getActivityStack()) {
            // isInstance also spares subclasses of except. A null except finishes all of them.
            if (except == null || !except.isInstance(activity)) {
                // Removed before finish, so the stack is already current when finish returns.
                removeActivity(activity);
                activity.finish();
            }
        }
    }
}
