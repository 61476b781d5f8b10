/*
 * Drives the app from its launcher intent through up to five activities under Robolectric and
 * prints the visible text of each screen. A StandInServer is started first and its URL is
 * published as the server.url system property before any activity is built, and the finally block
 * stops it even when a screen throws. Each pass of the loop builds the activity named by the
 * current intent, lets pending main-looper work run, and dumps the view tree through print. It
 * then follows the next activity the app started, but only when the current one is finishing.
 */
package com.ixnodor.wheresapplk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The start command of the README (not part of the test suite; run it with -Dtest=StartRun): launches the
 * launcher activity as Android would, with the stand-ins in place, follows the screens it opens and prints
 * what each one shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {
    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer();
        System.setProperty("server.url", server.start());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The cap of five screens ends a chain of screens that keep handing on to each other.
            // A null intent, as when the package has no launcher activity, prints nothing.
            for (int i = 0; intent != null && i < 5; i++) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                // setup() runs the activity through onResume, but work posted to the main looper
                // only runs when it is idled, so the dump includes what that work changed.
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println("== " + type.getSimpleName());
                print(activity.getWindow().getDecorView());
                intent = shadowOf(app).getNextStartedActivity();
                // A screen counts as a hand-off only when it started another activity and is
                // itself finishing, as a splash screen does. A screen that stays open ends the run
                // with its own dump.
                if (intent == null || !activity.isFinishing()) {
                    break;
                }
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first dump: a view that is not VISIBLE hides its whole subtree. A TextView with text,
     * or a Spinner with a selection, prints one line and its children are not visited. An empty
     * TextView prints nothing, and a Spinner without a selection falls through to the ViewGroup
     * branch.
     */
    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof Spinner && ((Spinner) view).getSelectedItem() != null) {
            System.out.println("  Spinner: " + ((Spinner) view).getSelectedItem() + " (of " + ((Spinner) view).getCount() + ")");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
