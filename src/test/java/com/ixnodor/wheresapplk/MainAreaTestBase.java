/*
 * Gives main-area test classes one StandInServer per class, started before the first test and
 * stopped after the last, with server.url pointing at it. The static helpers sign a user up, write
 * and read database paths with the main looper run in between, wait for work from other threads,
 * and find a showing dialog by its message. read is public so the group tests reuse it.
 */
package com.ixnodor.wheresapplk;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.StandInServer;

/** Shared set-up of the main area's tests: the stand-in server, a signed-in user, database I/O. */
public abstract class MainAreaTestBase {
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer();
        System.setProperty("server.url", server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("server.url");
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs a new e-mail account in and returns its uid. */
    static String signIn() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("me@example.com", "secret1");
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    static void put(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        // Idling after the write lets listeners see the new value before the caller's next step.
        idle();
    }

    /** The value at a path, read once through a single value listener (shared by the areas' tests). */
    public static Object read(String path) {
        // A one-element array lets the anonymous listener hand back the value; the value is there
        // only because idle delivers the callback before the return, and a cancelled or
        // undelivered read gives null, the same as a missing path.
        final Object[] out = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                out[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return out[0];
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (work done on other threads) or 5 s pass. */
    static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of a 50 ms sleep plus 50 ms of looper time, about 5 s; idleFor also
        // runs delayed tasks that fall due, and a timeout ends without failing.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The message of the latest shown AlertDialog whose message contains the text, or null. */
    static AlertDialog dialogWith(String text) {
        // Returns the first showing AlertDialog, in getShownDialogs order, whose message contains
        // the text; dialogs without a message are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) {
                CharSequence m = shadowOf((AlertDialog) d).getMessage();
                if (m != null && m.toString().contains(text)) {
                    return (AlertDialog) d;
                }
            }
        }
        return null;
    }
}
