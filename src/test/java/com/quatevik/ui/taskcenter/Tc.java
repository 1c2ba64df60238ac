/*
 * JUnit rule plus static helpers shared by the task-centre tests. Every activity built through
 * open, host, openNext or show is recorded, and after() takes each one through pause, stop and
 * destroy when the test ends. The static helpers set up the signed-in state, wrap answer data in
 * the response envelope, read started intents and find dialog views by walking the view tree.
 * next, nextClass, openNext and typeInto all consume the most recent started intent, so the order
 * in which a test calls them decides which intent each one sees.
 */
package com.quatevik.ui.taskcenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.library.utils.SpUtils;

import org.robolectric.Robolectric;

/**
 * Small helpers for the task-centre screen tests: a signed-in user, server answers, rows. As a
 * rule it closes the screens a test opened, so none of them still listens for events later.
 */
public final class Tc extends org.junit.rules.ExternalResource {
    /**
     * Kept in opening order, so teardown runs host first, then the screens opened from it.
     */
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    @Override
    protected void after() {
        for (org.robolectric.android.controller.ActivityController<?> controller : opened) {
            try {
                // The exception is swallowed so a screen that cannot be torn down neither stops
                // the others nor fails a test that already passed.
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that already finished
            }
        }
    }

    public <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, so its views exist and any
        // requests sent on creation have gone out when this returns.
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The screen the given one started last, opened. */
    public <T extends Activity> T openNext(Activity from, Class<T> type) {
        // Consumes the host's most recent started intent.
        return open(type, next(from));
    }

    /** The user the screens act for: company "c1", user "u1" (and the app's database, as the app starts it). */
    public static void login() {
        org.litepal.LitePal.initialize(org.robolectric.RuntimeEnvironment.getApplication());
        SpUtils.Companion.setString("company_id", "c1");
        SpUtils.Companion.setString("userId", "u1");
    }

    /** The last request the server got on the path (screens may ask several things at once). */
    public static server.StandInServer.Recorded request(server.StandIn standIn, String path) {
        // Keeps overwriting, so the last match wins; null when no request used the path.
        server.StandInServer.Recorded found = null;
        for (server.StandInServer.Recorded request : standIn.server.requests()) {
            if (request.path.equals(path)) {
                found = request;
            }
        }
        return found;
    }

    /** A successful answer wrapping data. */
    public static String ok(String data) {
        // data is inserted as raw JSON and must already be valid: ok("{}") gives
        // {"code":"1","message":"ok","data":{}}.
        return "{\"code\":\"1\",\"message\":\"ok\",\"data\":" + data + "}";
    }

    public Activity host() {
        // A bare Activity with no intent, used only as the screen that starts the one under test.
        return open(Activity.class, null);
    }

    /** Shows the fragment with its arguments in a plain screen, as the task-centre tabs do. */
    public <F extends Fragment> F show(F fragment, android.os.Bundle args) {
        AppCompatActivity activity = open(AppCompatActivity.class, null);
        fragment.setArguments(args);
        // commitNow makes the fragment's view exist on return, which the callers' requireView
        // depends on.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The activity the given one started last, or null. */
    public static Intent next(Activity activity) {
        // Robolectric removes the intent it returns, so a second call gives an earlier one or
        // null.
        return shadowOf(activity).getNextStartedActivity();
    }

    public static String nextClass(Activity activity) {
        Intent intent = next(activity);
        // Null when nothing was started; otherwise the intent's component is expected to be set.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Presses the confirm button of the date picker showing over the screen or in a dialog. */
    public static void confirmPicker(Activity activity) {
        // The screen's own window is searched first; the latest dialog's window only when no "确定"
        // view is found there.
        if (!click(activity.getWindow().getDecorView(), "确定")) {
            click(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        }
    }

    /** Picks the entry with the given text in the list dialog that is showing. */
    public static void pick(String entry) {
        // Takes the first ListView in the latest dialog and compares entries by String.valueOf of
        // each adapter item.
        android.widget.ListView list = find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                android.widget.ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (entry.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // Passes no view and uses the position as the row id.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // An absent entry fails the test rather than silently doing nothing.
        throw new AssertionError("no entry " + entry);
    }

    public static <V extends View> V find(View root, Class<V> type) {
        // Depth-first, root before children, children in index order; the first match is returned,
        // or null.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the first view under root whose text is the given one. */
    public static boolean click(View root, String text) {
        // contentEquals compares with the view's CharSequence without turning it into a String
        // first.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
            return true;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (click(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Hands the text back as InputActivity does for the request it was started with. */
    public static void typeInto(Activity activity, String text) {
        Intent started = next(activity);
        // The result is delivered for the intent just consumed, with result code 100 and the text
        // under "input_content", so that intent must be the most recent one the screen started.
        shadowOf(activity).receiveResult(started, 100, new Intent().putExtra("input_content", text));
    }
}
