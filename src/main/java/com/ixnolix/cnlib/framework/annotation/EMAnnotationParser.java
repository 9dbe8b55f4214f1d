/*
 * Binds a target object's annotated fields to views and its annotated methods to click listeners,
 * by reading runtime annotations through reflection. Each public inject overload ends in the
 * package-level inject, which asks a Finder for the root view and then searches that view tree.
 * For an activity, the root is found only after any InjectLayout content view has been set, so
 * lookups see the inflated layout. Fields are assigned first and click listeners are attached
 * second. Superclass scanning, when enabled, reaches only the immediate parent class.
 */
package com.ixnolix.cnlib.framework.annotation;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class EMAnnotationParser {
    final String TAG = EMAnnotationParser.class.getSimpleName();

    /**
     * Scans the given methods. For each method carrying InjectViewOnClickListener, it attaches one
     * listener to every listed id found under the view. For example, value {a, b} makes both views
     * call the same method. Ids with no matching view are skipped without error.
     */
    private static void initOnClick(Method[] methods, View view, Object object) {
        int i, length = methods.length;
        for (i = 0; i < length; i++) {
            if (isEMOnClickBinder(methods[i])) {
                InjectViewOnClickListener eMOnClick = methods[i].getAnnotation(InjectViewOnClickListener.class);
                // One listener is built per method, before the id loop, so all listed views share
                // it; building it also makes the method accessible.
                MyOnClickListener listener = new MyOnClickListener(methods[i], object);
                int[] ids = eMOnClick.value();
                int j, len = ids.length;
                for (j = 0; j < len; j++) {
                    View v = view.findViewById(ids[j]);
                    if (v != null) {
                        v.setOnClickListener(listener);
                    }
                }
            }
        }
    }

    /**
     * For each InjectView field, the view with that id is looked up and assigned to the field.
     * When no view is found, the field keeps its current value. Access or type-mismatch errors are
     * printed, and the loop goes on to the next field.
     */
    private static void initViews(Field[] fields, View view, Object object) {
        int i, length = fields.length;
        for (i = 0; i < length; i++) {
            if (isEMViewBinder(fields[i])) {
                InjectView eMBind = fields[i].getAnnotation(InjectView.class);
                View v = view.findViewById(eMBind.value());
                if (v != null) {
                    try {
                        // Needed so that private fields can be assigned.
                        fields[i].setAccessible(true);
                        fields[i].set(object, v);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private static boolean isEMLayoutBinder(Class<?> clazz) {
        return clazz.isAnnotationPresent(InjectLayout.class);
    }

    private static boolean isEMOnClickBinder(Method method) {
        return method.isAnnotationPresent(InjectViewOnClickListener.class);
    }

    private static boolean isEMViewBinder(Field field) {
        return field.isAnnotationPresent(InjectView.class);
    }

    public static void inject(Activity activity) {
        inject(activity, false);
    }

    public static void inject(Activity activity, boolean findInSuperClass) {
        inject(activity, activity, EMAnnotationParser.Finder.ACTIVITY, findInSuperClass);
    }

    public static void inject(Object object, View view) {
        inject(object, view, false);
    }

    public static void inject(Object object, View view, boolean findInSuperClass) {
        inject(object, view, EMAnnotationParser.Finder.VIEW, findInSuperClass);
    }

    // Binds annotated views and click handlers of the target, optionally also those of its direct superclass.
    static void inject(Object object, Object obj, EMAnnotationParser.Finder finder, boolean isRound) {
        // A null target does nothing at all, not even setting the activity's content view.
        if (object == null) return;
        Class clazz = object.getClass();
        // For ACTIVITY this call may run setContentView, so it must come before any findViewById
        // below.
        View view = finder.getDecorView(clazz, obj);
        initViews(clazz.getDeclaredFields(), view, object);
        if (isRound) {
            // Only the direct superclass's declared members are read; grandparents are never
            // scanned.
            initViews(clazz.getSuperclass().getDeclaredFields(), view, object);
        }
        initOnClick(clazz.getDeclaredMethods(), view, object);
        if (isRound) {
            initOnClick(clazz.getSuperclass().getDeclaredMethods(), view, object);
        }
    }

    /**
     * Where the views are looked up: an activity's window (after applying its InjectLayout) or a
     * given view.
     */
    enum Finder {
        ACTIVITY {
            @Override
            View getDecorView(Class clazz, Object obj) {
                // The obj argument must be an Activity here, or this cast throws
                // ClassCastException.
                Activity activity = (Activity) obj;
                if (isEMLayoutBinder(clazz)) {
                    // Runs only when the target class carries InjectLayout; otherwise the
                    // activity's existing content is searched.
                    activity.setContentView(((InjectLayout) clazz.getAnnotation(InjectLayout.class)).value());
                }
                return activity.getWindow().getDecorView();
            }
        },
        VIEW {
            @Override
            View getDecorView(Class clazz, Object obj) {
                return (View) obj;
            }
        };

        abstract View getDecorView(Class clazz, Object obj);
    }

    /**
     * Calls the annotated (possibly private) method with the clicked view.
     */
    static class MyOnClickListener implements View.OnClickListener {
        private final Method mMethod;
        private final Object mTarget;

        MyOnClickListener(Method method, Object target) {
            mMethod = method;
            mTarget = target;
            // Done once, at construction, so that every later invoke can reach private methods.
            mMethod.setAccessible(true);
        }

        @Override
        public void onClick(View v) {
            try {
                // The clicked view is the only argument, so the annotated method must take exactly
                // one parameter that accepts a View.
                mMethod.invoke(mTarget, v);
            } catch (Exception e) {
                // Any reflection failure surfaces at click time as an unchecked exception.
                throw new RuntimeException(e);
            }
        }
    }
}
