/*
 * popActivity and popAllActivity can only close activities that were first passed to pushActivity.
 */
package com.lidroid.mutils.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities, oldest first, so that screens can be closed by class or all at once.
 */
public class UIManager {
    private static UIManager instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized UIManager getInstance() {
        if (instance == null) {
            instance = new UIManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        // Duplicates are kept. Pushing the same activity twice stores two entries, and
        // removeActivity drops only the first.
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭该类的所有页面
     */
    public void popActivity(Class<?> cls) {
        // Iterates over a copy because the loop removes from the list. The exact-class match
        // leaves subclasses of cls open.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 关闭所有页面
     */
    public void popAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
