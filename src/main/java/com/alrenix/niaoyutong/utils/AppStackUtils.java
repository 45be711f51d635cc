/*
 * Keeps a process-wide synchronized stack of open activities and closes activities by finishing
 * them on their UI thread. Screens add and remove themselves. killNoPendActivity finishes each
 * tracked activity whose class matches exactly.
 */
package com.alrenix.niaoyutong.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The stack of open screens, kept by BaseActivity.
 */
public class AppStackUtils {

    private static final AppStackUtils instance = new AppStackUtils();

    private final Stack<Activity> activities = new Stack<>();

    public static AppStackUtils getInstance() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized int getActivityNums() {
        return activities.size();
    }

    /** Closes the screen; callable from any thread. */
    public void killActivity(final Activity activity) {
        // Removed from the stack before finish is posted, so getActivityNums drops at once even
        // though the activity closes later on the UI thread.
        removeActivity(activity);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }

    /** Closes every open screen of the given class. */
    public synchronized void killNoPendActivity(Class<?> cls) {
        // Iterates over a copy because killActivity removes from the stack during the loop, which
        // would make the original's iterator throw ConcurrentModificationException; subclasses of
        // cls do not match.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                killActivity(activity);
            }
        }
    }
}
