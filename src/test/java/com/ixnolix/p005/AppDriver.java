/*
 * Plays a device around the app under Robolectric by keeping its own stack of ActivityControllers
 * as the task. Each step (click, type, item, drag, hold, tap, back, menu, pick) acts on the front
 * window and then calls settle. settle alternates real sleeps and main-looper idling with follow,
 * which turns intents the app started into new or reused screens. follow also removes finishing
 * screens and delivers their results to the screen below. Intents that resolve to no activity are
 * kept in outside, and file requests among them are remembered for pick. Every instance joins a
 * static list so closeAll can tear down screens left by earlier runs.
 */
package com.ixnolix.p005;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The host's part when the app runs under Robolectric: starts the launcher activity, then follows
 * the app as a device would (activities it starts, with their results handed back, finishes,
 * dialogs and popups), and drives it by view id names. Used by the launcher RunApp and the tests.
 */
public class AppDriver {

    /**
     * A requestCode of -1 marks a screen started without a result request, so finishing it calls
     * no onActivityResult below.
     */
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    /**
     * Each constructed driver is added here and stays until closeAll clears the list.
     */
    private static final List<AppDriver> drivers = new ArrayList<>();

    /**
     * Index 0 is the bottom of the task; the last entry is the front screen that current()
     * returns.
     */
    private final List<Screen> stack = new ArrayList<>();
    private final List<Intent> outside = new ArrayList<>();
    /** The screen that last asked the device for a file (ACTION_GET_CONTENT or ACTION_PICK), with its request code. */
    private Screen picking;
    private final Application app = RuntimeEnvironment.getApplication();

    public AppDriver() {
        drivers.add(this);
        // a device has an id of its own
        if (android.provider.Settings.Secure.getString(app.getContentResolver(), "android_id") == null) {
            android.provider.Settings.Secure.putString(app.getContentResolver(), "android_id", "5e1f0a2b3c4d5e6f");
        }
        // and WeChat installed (the sign-in stand-in, com.umeng.socialize, answers for it)
        ActivityInfo wechat = new ActivityInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.name = "com.tencent.mm.ui.LauncherUI";
        shadowOf(app.getPackageManager()).addOrUpdateActivity(wechat);
        // With a MAIN/LAUNCHER filter, intent queries for that package resolve to the registered
        // activity, not just direct component lookups.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(wechat.packageName, wechat.name),
                new android.content.IntentFilter(Intent.ACTION_MAIN) {{
                    addCategory(Intent.CATEGORY_LAUNCHER);
                }});
        // its user allowed the permissions the manifest asks for
        try {
            // Grants every permission the app's own manifest requests. A missing package info for
            // the app itself becomes an AssertionError.
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Destroys the screens an earlier run left open, so they stop hearing app-wide events. */
    public static void closeAll() {
        // Screens are removed from the top down, so the front screen of each old driver is
        // destroyed first.
        for (AppDriver driver : drivers) {
            while (!driver.stack.isEmpty()) {
                try {
                    driver.destroy(driver.stack.remove(driver.stack.size() - 1));
                } catch (RuntimeException ignored) {
                    // a screen of a finished test may no longer take lifecycle calls
                }
            }
        }
        drivers.clear();
    }

    /** Starts the manifest's launcher activity. */
    public AppDriver start() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Starts with request code -1, so no screen receives a result from the first one.
        return start(intent);
    }

    /** Ends the app's screens and starts it from its launcher again (what the app stored stays). */
    public AppDriver restart() {
        while (!stack.isEmpty()) destroy(stack.remove(stack.size() - 1));
        return start();
    }

    public AppDriver start(Intent intent) {
        launch(intent, -1);
        // settle also follows whatever the first screen starts on its own.
        settle();
        return this;
    }

    public Activity current() {
        // Returns null on an empty stack.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T current(Class<T> type) {
        Activity activity = current();
        if (!type.isInstance(activity)) {
            // The message names the screen actually in front, so a wrong navigation shows up in
            // the failure.
            throw new AssertionError("expected " + type.getSimpleName() + " but the screen is " + name(activity));
        }
        return (T) activity;
    }

    /** The intents the app handed to outside apps (browser, share), in order. */
    public List<Intent> outside() {
        // Returns the live list, so later launches show up in a list obtained earlier.
        return outside;
    }

    public List<Activity> activities() {
        List<Activity> list = new ArrayList<>();
        // The list runs bottom to top, in stack order.
        for (Screen screen : stack) list.add(screen.controller.get());
        return list;
    }

    // ---- steps -------------------------------------------------------------------------------

    public AppDriver click(String id) {
        View view = find(id);
        if (!view.performClick()) view.callOnClick();
        settle();
        return this;
    }

    public AppDriver type(String id, String text) {
        View view = find(id);
        ((TextView) view).setText(text);
        settle();
        return this;
    }

    /** Clicks item n of a list (AdapterView or RecyclerView). */
    public AppDriver item(String id, int n) {
        View view = find(id);
        // a pull-to-refresh wrapper holds the list
        if (view.getClass().getSimpleName().startsWith("PullToRefresh")) view = ReflectionHelpers.callInstanceMethod(view, "getRefreshableView");
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            // getChildAt takes an index among laid-out children, so the adapter position is
            // shifted by the first visible one. With first visible 5, item 7 is child 2.
            View child = list.getChildAt(n - list.getFirstVisiblePosition());
            list.performItemClick(child, n, list.getItemIdAtPosition(n));
        } else if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(n);
            // An unbound item has no holder yet. Scrolling to it and idling 50 ms lets the
            // RecyclerView lay it out, and the lookup is tried once more.
            if (holder == null) {
                list.scrollToPosition(n);
                idle(50);
                holder = list.findViewHolderForAdapterPosition(n);
            }
            if (holder == null) throw new AssertionError("no item " + n + " in " + id);
            holder.itemView.performClick();
        } else if (view instanceof android.support.design.widget.TabLayout) {
            ((android.support.design.widget.TabLayout) view).getTabAt(n).select();
        } else {
            throw new AssertionError(id + " is not a list");
        }
        settle();
        return this;
    }

    /** Drags a finger by (dx, dy) pixels from the middle of a view: a pull, a scroll or a swipe. */
    public AppDriver drag(String id, int dx, int dy) {
        View view = find(id);
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE,
                    x + dx * i / 10f, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 110, android.view.MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        settle();
        return this;
    }

    /** Holds a finger on a view for ms of real and looper time, then lifts it. */
    public AppDriver hold(String id, long millis) {
        View view = find(id);
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Waits in 50 ms chunks, so 120 ms becomes three chunks or 150 ms. The UP carries a fresh
        // uptime so the app measures the held span.
        for (long waited = 0; waited < millis; waited += 50) idle(50);
        t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
        return this;
    }

    /** Taps the view on screen with this text (front dialog or popup first): the view or holder that takes clicks, or its list row. */
    public AppDriver tap(String text) {
        idle(0); // lays out what was just shown
        for (View root : roots()) {
            for (View v = withText(root, text); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    v.performClick();
                } else if (v.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int n = list.getPositionForView(v);
                    list.performItemClick(v, n, list.getItemIdAtPosition(n));
                } else {
                    // An ancestor with neither a listener nor a list parent is skipped, and the
                    // climb goes on to its parent.
                    continue;
                }
                settle();
                return this;
            }
        }
        throw new AssertionError("no view shows " + text + " on " + name(current()));
    }

    private static View withText(View view, String text) {
        // Hidden or off-screen subtrees are pruned whole. The search is depth-first in child order
        // and returns the first match, comparing characters exactly without styling.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return null; // on screen only
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Answers the app's last request for a file (ACTION_GET_CONTENT or ACTION_PICK) with this one, as the device's picker would. */
    public AppDriver pick(File file) {
        // picking is set only when launch saw an ACTION_GET_CONTENT or ACTION_PICK with a request
        // code.
        if (picking == null) throw new AssertionError("the app asked for no file on " + name(current()));
        // The result goes straight to that screen's onActivityResult as RESULT_OK, with an
        // absolute file URI as data.
        result(picking.controller.get(), picking.requestCode, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file.getAbsoluteFile())));
        // Clearing the request makes a second pick without a new request fail.
        picking = null;
        settle();
        return this;
    }

    public AppDriver menu(String id) {
        shadowOf(current()).clickMenuItem(resId(id));
        settle();
        return this;
    }

    public AppDriver back() {
        // A showing dialog takes back first. Otherwise the activity handles it, and if it
        // finishes, settle's follow removes it and resumes the one below.
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else {
            current().onBackPressed();
        }
        settle();
        return this;
    }

    public AppDriver waitMillis(long millis) {
        // Waits in 50 ms chunks rounded up. settle afterwards adds about 320 ms more.
        for (long waited = 0; waited < millis; waited += 50) idle(50);
        settle();
        return this;
    }

    /** Lets the app run (real and looper time) until the condition holds; fails after 10 s. */
    public AppDriver waitFor(Callable<Boolean> condition) {
        // The 10 s limit is wall-clock time. The condition is checked before each 50 ms idle and
        // follow.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out on " + name(current()));
                idle(50);
                follow();
            }
        } catch (AssertionError e) {
            // AssertionErrors, including the timeout, pass through unchanged; other exceptions
            // from the condition are wrapped.
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        settle();
        return this;
    }

    /** Runs one step in the launcher's step syntax. */
    public AppDriver step(String step) {
        // Splitting into at most three words keeps spaces in the last argument. "type et_name Ann
        // Lee" types "Ann Lee" into et_name, and "drag list 0 -300" splits its third word again
        // into dx and dy.
        String[] words = step.trim().split("\\s+", 3);
        switch (words[0]) {
            case "click": return click(words[1]);
            case "type": return type(words[1], words.length > 2 ? words[2] : "");
            case "item": return item(words[1], Integer.parseInt(words[2]));
            case "back": return back();
            case "menu": return menu(words[1]);
            case "drag": {
                String[] d = words[2].trim().split("\\s+");
                return drag(words[1], Integer.parseInt(d[0]), Integer.parseInt(d[1]));
            }
            case "hold": return hold(words[1], Long.parseLong(words[2]));
            case "wait": return waitMillis(Long.parseLong(words[1]));
            // tap takes everything after the keyword, not the third word, so a text with spaces
            // stays whole.
            case "tap": return tap(step.trim().substring(3).trim());
            case "pick": return pick(new File(words[1]));
            case "restart": return restart();
            default: throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    // ---- finding views -----------------------------------------------------------------------

    /** A view by id name ("btn_mobile", or "android:button1"), looked up in the dialog or popup in front first. */
    public View find(String id) {
        int resId = resId(id);
        for (View root : roots()) {
            View view = root.findViewById(resId);
            if (view != null) return view;
        }
        throw new AssertionError("no view " + id + " on " + name(current()));
    }

    public String text(String id) {
        return ((TextView) find(id)).getText().toString();
    }

    /**
     * A view that exists but is not shown counts as absent. Unknown id names still throw in resId.
     */
    public boolean has(String id) {
        int resId = resId(id);
        for (View root : roots()) {
            View view = root.findViewById(resId);
            if (view != null && view.isShown()) return true;
        }
        return false;
    }

    /**
     * "android:button1" looks up button1 in the android package, and a bare name looks it up in
     * the app's package. getIdentifier returns 0 for an unknown name, which fails here.
     */
    private int resId(String id) {
        String pkg = "com.ixnolix.p005";
        if (id.startsWith("android:")) {
            pkg = "android";
            id = id.substring("android:".length());
        }
        int resId = app.getResources().getIdentifier(id, "id", pkg);
        if (resId == 0) throw new AssertionError("unknown id " + id);
        return resId;
    }

    public Dialog dialog() {
        // Scanning from the end returns the most recently shown dialog that is still showing,
        // skipping entries that no longer are.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) return dialogs.get(i);
        }
        return null;
    }

    public PopupWindow popup() {
        // Only the latest popup the shadow application recorded is checked.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    public String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        // A toast with a custom view and no plain text is read as the texts of all TextViews in
        // that view, joined by spaces and trimmed.
        if (text == null && toast.getView() != null) {
            StringBuilder sb = new StringBuilder();
            texts(toast.getView(), sb);
            text = sb.toString().trim();
        }
        return text;
    }

    /**
     * Front to back: popup, dialog, activity. find, has and tap rely on this order, while dump and
     * screenshot walk it in reverse.
     */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        PopupWindow popup = popup();
        if (popup != null) roots.add(popup.getContentView());
        Dialog dialog = dialog();
        if (dialog != null && dialog.getWindow() != null) roots.add(dialog.getWindow().getDecorView());
        if (current() != null) roots.add(current().getWindow().getDecorView());
        return roots;
    }

    // ---- following the app -------------------------------------------------------------------

    /** Runs the main looper and lets network threads answer, following the activities the app starts or finishes. */
    public void settle() {
        // Eight rounds of 40 ms give about 320 ms of real and looper time. Running follow after
        // each round picks up chains, such as a screen that starts another while it is created.
        for (int i = 0; i < 8; i++) {
            idle(40);
            follow();
        }
    }

    private void idle(long millis) {
        try {
            // The real sleep gives background threads time to post their answers. The looper then
            // advances the same simulated time, so posted and delayed messages that are due run.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Repeats passes until one changes nothing. Each pass handles one event: first a for-result
     * start by the front screen, then a plain start logged on the application, then the topmost
     * finishing screen.
     */
    private void follow() {
        boolean changed = true;
        while (changed) {
            changed = false;
            Activity top = current();
            ShadowActivity.IntentForResult started = top == null ? null : shadowOf(top).getNextStartedActivityForResult();
            if (started != null) {
                // every start is logged twice (for-result list and application list): take it once
                if (shadowOf(app).peekNextStartedActivity() == started.intent) shadowOf(app).getNextStartedActivity();
                launch(started.intent, started.requestCode);
                changed = true;
                continue;
            }
            Intent fromApp = shadowOf(app).getNextStartedActivity();
            if (fromApp != null) {
                launch(fromApp, -1);
                changed = true;
                continue;
            }
            // The scan restarts after each finish because removing a screen shifts the indices
            // below it.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).controller.get().isFinishing()) {
                    finish(i);
                    changed = true;
                    break;
                }
            }
        }
    }

    private void launch(Intent intent, int requestCode) {
        // Every launched intent goes through a Parcel first. Extras that cannot be written to a
        // Parcel make writeToParcel throw here.
        intent = parceled(intent);
        ComponentName component = intent.getComponent();
        if (component == null) {
            component = intent.resolveActivity(app.getPackageManager());
            if (component == null) { // an outside app (browser, share, picker): nothing to follow
                outside.add(intent);
                if (requestCode >= 0 && (Intent.ACTION_GET_CONTENT.equals(intent.getAction()) || Intent.ACTION_PICK.equals(intent.getAction()))) {
                    // This needs a screen on the stack, and the later pick result goes to that
                    // screen.
                    picking = new Screen(stack.get(stack.size() - 1).controller, requestCode);
                }
                return;
            }
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("the app started a missing activity " + component.getClassName());
        }
        int flags = intent.getFlags();
        // CLEAR_TASK empties the stack first, so nothing can be reused and the new screen becomes
        // the only one.
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) destroy(stack.remove(stack.size() - 1));
        }
        int existing = indexOf(type);
        // An existing instance is reused with CLEAR_TOP or singleTask, or when it is already on
        // top with the SINGLE_TOP flag or singleTop mode. With [Main, Detail], starting Main with
        // CLEAR_TOP destroys Detail, and Main gets onNewIntent and resumes.
        boolean reuse = existing >= 0 && ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                || launchMode(component) == ActivityInfo.LAUNCH_SINGLE_TASK
                || (existing == stack.size() - 1 && ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                || launchMode(component) == ActivityInfo.LAUNCH_SINGLE_TOP)));
        if (reuse) {
            while (stack.size() - 1 > existing) destroy(stack.remove(stack.size() - 1));
            Screen screen = stack.get(existing);
            screen.controller.newIntent(intent);
            resume(screen);
            return;
        }
        Activity top = current();
        // The old front screen is paused and stopped before the new one is built.
        if (top != null) stack.get(stack.size() - 1).controller.pause().stop();
        // setup takes the new activity from create through resume and makes it visible.
        Screen screen = new Screen(Robolectric.buildActivity(type, intent).setup(), requestCode);
        stack.add(screen);
    }

    /** The intent as the started activity gets it on a device: its extras copied through a Parcel. */
    private Intent parceled(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            // Lets the app's Parcelable extras unmarshal with the test's class loader.
            copy.setExtrasClassLoader(getClass().getClassLoader());
            return copy;
        } finally {
            parcel.recycle();
        }
    }

    private int launchMode(ComponentName component) {
        try {
            return app.getPackageManager().getActivityInfo(component, 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown component counts as standard mode and so is never reused by launch mode.
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    private int indexOf(Class<?> type) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            // Matches the exact class only, and returns the topmost instance.
            if (stack.get(i).controller.get().getClass() == type) return i;
        }
        return -1;
    }

    private void finish(int index) {
        Screen screen = stack.remove(index);
        Activity activity = screen.controller.get();
        // The result code and data are read before destroy tears the activity down.
        int resultCode = shadowOf(activity).getResultCode();
        Intent data = shadowOf(activity).getResultIntent();
        destroy(screen);
        // Only a removed front screen hands a result down and resumes the one below. With [A, B],
        // finishing B (index 1) leaves size 1, so A gets the result if B asked for one and then
        // resumes. A finishing screen lower down is only destroyed.
        if (index == stack.size() && index > 0) {
            Screen below = stack.get(index - 1);
            if (screen.requestCode >= 0) result(below.controller.get(), screen.requestCode, resultCode, data);
            resume(below);
        }
    }

    private static void result(Activity activity, int requestCode, int resultCode, Intent data) {
        // onActivityResult is protected, so it is called by reflection. The lookup is on Activity,
        // but the call dispatches to the app's override.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "onActivityResult",
                ClassParameter.from(int.class, requestCode),
                ClassParameter.from(int.class, resultCode),
                ClassParameter.from(Intent.class, data));
    }

    private void resume(Screen screen) {
        Activity activity = screen.controller.get();
        // A screen that is itself finishing is left for follow to remove.
        if (activity.isFinishing()) return;
        try {
            screen.controller.restart();
        } catch (RuntimeException alreadyStarted) {
            // a screen that was never stopped (reused in place) only resumes
        }
        screen.controller.resume();
    }

    private void destroy(Screen screen) {
        try {
            // If the pause, stop and destroy chain is rejected, for example by a screen that is
            // already stopped, the screen is destroyed directly.
            screen.controller.pause().stop().destroy();
        } catch (RuntimeException e) {
            screen.controller.destroy();
        }
    }

    // ---- what a person sees ------------------------------------------------------------------

    public static String name(Activity activity) {
        return activity == null ? "(no screen)" : activity.getClass().getSimpleName();
    }

    /** The visible texts and view ids of the screen, its dialog or popup, the last toast and the last intent handed outside. */
    public String dump() {
        StringBuilder sb = new StringBuilder();
        sb.append("screen: ").append(name(current())).append('\n');
        List<View> roots = roots();
        // Walks the roots back to front, so the activity prints first and each window in front of
        // it follows a separator.
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (i < roots.size() - 1) sb.append("-- in front:\n");
            dump(roots.get(i), 0, sb);
        }
        String toast = toast();
        if (toast != null) sb.append("toast: ").append(toast).append('\n');
        if (!outside.isEmpty()) {
            Intent last = outside.get(outside.size() - 1);
            // For a chooser, the offered intent and its extras are printed instead of the chooser
            // itself.
            Intent chosen = last.getParcelableExtra(Intent.EXTRA_INTENT); // a chooser shows the intent it offers
            Intent shown = chosen == null ? last : chosen;
            sb.append("outside: ").append(shown);
            if (shown.getExtras() != null) for (String key : shown.getExtras().keySet()) sb.append(' ').append(key).append('=').append(shown.getExtras().get(key));
            sb.append('\n');
        }
        return sb.toString();
    }

    private void dump(View view, int depth, StringBuilder sb) {
        // Invisible views are skipped together with their subtrees.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (view.getId() > 0) {
            try {
                // An id with no resource entry throws here and is printed without a name.
                id = "#" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = "";
            }
        }
        String text = "";
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) text = " \"" + t + "\"";
            else if (view instanceof EditText && ((EditText) view).getHint() != null) text = " hint \"" + ((EditText) view).getHint() + "\"";
        }
        // Only views with an id or text are printed, indented two spaces per depth. Unprinted
        // groups are still descended, so the indent counts every ancestor.
        if (!id.isEmpty() || !text.isEmpty()) {
            for (int i = 0; i < depth; i++) sb.append("  ");
            sb.append(view.getClass().getSimpleName()).append(id).append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), depth + 1, sb);
        }
    }

    private static void texts(View view, StringBuilder sb) {
        // Every TextView adds its text plus a space; toast trims the end result.
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append(' ');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), sb);
        }
    }

    /** Draws the screen with its dialog or popup in front into a PNG. */
    public void screenshot(File png) throws IOException {
        View decor = current().getWindow().getDecorView();
        // Sizes are kept at least 1 because createBitmap rejects zero dimensions.
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        List<View> roots = roots();
        // Starts at the window just in front of the activity (the last root is the activity
        // itself) and ends with the frontmost. Each window dims what lies behind it and is drawn
        // centred: an 800×400 dialog on 1080×1920 is drawn at (140, 760).
        for (int i = roots.size() - 2; i >= 0; i--) {
            View front = roots.get(i);
            canvas.drawColor(0x66000000);
            canvas.save();
            canvas.translate((width - front.getWidth()) / 2f, (height - front.getHeight()) / 2f);
            front.draw(canvas);
            canvas.restore();
        }
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public void record(File dir, int index) throws IOException {
        dir.mkdirs();
        // Names pair a two-digit step index with the screen, for example 03-MainActivity.png and
        // 03-MainActivity.txt.
        String base = String.format("%02d-%s", index, name(current()));
        screenshot(new File(dir, base + ".png"));
        try (OutputStream out = new FileOutputStream(new File(dir, base + ".txt"))) {
            out.write(dump().getBytes(StandardCharsets.UTF_8));
        }
    }
}
