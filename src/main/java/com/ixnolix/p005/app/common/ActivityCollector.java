/*
 * Tracks live activities through lifecycle callbacks registered on the Application. An activity is
 * added when created and removed when destroyed, so the list stays in creation order and its last
 * entry counts as the top. lifeCount adds one per start and takes one away per stop. Nothing is
 * tracked until initActivityLifeCycle has run.
 */
package com.ixnolix.p005.app.common;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动集合
 */
public class ActivityCollector {
    /**
     * Created once and reused, so unregistering removes the same instance that was registered.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = null;

    private List<Activity> activities;
    /**
     * Started minus stopped activities, never allowed below zero.
     */
    private int lifeCount;

    public ActivityCollector() {
        activities = new ArrayList<>();
        lifeCount = 0;
    }

    private void addActivity(Activity activity) {
        // The contains check keeps one entry for each activity.
        if (!activities.contains(activity))
            activities.add(activity);
    }

    private void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /*
     * 结束所有activity
     */
    public void finishAll(Class excludedActivity) {
        // The excluded class is matched exactly, so its subclasses are still finished. A null
        // argument excludes nothing. Activities that are already finishing are skipped.
        for (Activity activity : activities) {
            if (activity.getClass() != excludedActivity && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public Activity getTopActivity() {
        if ((activities != null) && (activities.size() > 0)) {
            // Means the most recently created activity that has not been destroyed, which need not
            // be in the foreground.
            return activities.get(activities.size() - 1);
        } else {
            return null;
        }
    }

    /**
     * 注册activity生命周期回调
     */
    public void initActivityLifeCycle(Application context) {
        // Lifecycle callbacks on Application only exist from API 14 on. Below that, the list stays
        // empty.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (lifecycleCallbacks == null) {
                lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        addActivity(activity);
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        lifeCount++;
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        if (lifeCount > 0) {
                            lifeCount--;
                        }
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        removeActivity(activity);
                    }
                };
            }
            // Each call registers the instance again. Call it once, or lifeCount will move by more
            // than one per event.
            context.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    /**
     * True while any activity is still undestroyed, including ones in the background.
     */
    public boolean isLife() {
        if ((activities != null) && (activities.size() > 0)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 解注册activity生命周期回调
     */
    public void unregisterActivityLifeCycle(Application context) {
        // Does nothing if initActivityLifeCycle has never created the callbacks.
        if (lifecycleCallbacks != null) {
            context.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }
}
