/*
 * Test helpers that start activities under Robolectric the way the launcher does and then drive
 * their views. launch resolves the launcher intent from the manifest, and start builds that
 * activity through its lifecycle. start, tab and click each end with idle, so work posted to the
 * main looper, such as fragment transactions and click handlers, has run before a test reads
 * views.
 */
package com.sylerix.physical_air_calculator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.sylerix.physical_air_calculator.activity.MainActivity;
import com.sylerix.physical_air_calculator.base.MainTab;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as the host does: the launcher activity found through the manifest. */
final class App {

    static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        try {
            // The class comes from the intent's component name, so the manifest decides which
            // activity starts; an unknown name fails the test as an AssertionError.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup drives create, start, post-create, resume and visible in order.
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static MainActivity launch() {
        return start(launcherIntent());
    }

    /** Selects the tab and returns its fragment's view. */
    static View tab(MainActivity activity, MainTab tab) {
        ((TabHost) activity.findViewById(R.id.tab_host)).setCurrentTab(tab.idx);
        idle();
        // The tab's name is used as the fragment tag, and the lookup comes after idle has run the
        // work the tab change posted.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tab.name);
        return fragment.getView();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * No idle here, because setText applies at once and callers follow it with click, which idles.
     */
    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static void click(View root, int id) {
        // idle runs the handler's posted work, such as a popup or dialog, before the caller
        // inspects it.
        root.findViewById(id).performClick();
        idle();
    }

    private App() {
    }
}
