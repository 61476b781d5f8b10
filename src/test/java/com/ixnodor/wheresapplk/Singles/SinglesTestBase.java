/*
 * Gives every singles test a freshly started recording server, an initialised Firebase app with a
 * newly created user, and helpers for database paths, literal maps, draining the main looper and
 * waiting for server calls. JUnit builds a new instance per test, so server and me are new each
 * time. Subclass @After methods run before the teardown here, so activities close while the server
 * is still running.
 */
package com.ixnodor.wheresapplk.Singles;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;

import standin.StandInServer;

/** Set-up shared by the singles tests: the stand-in server, a signed-in user, database writes. */
public abstract class SinglesTestBase {
    final StandInServer server = new StandInServer();
    Context ctx;
    String me;

    @Before
    public void startStandIns() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        // The address returned by start() is published as the server.url system property and
        // cleared again in the teardown.
        System.setProperty("server.url", server.start());
        FirebaseApp.initializeApp(ctx);
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("me@example.com", "secret99");
        // me is read straight after sign-up, so the user is expected to be signed in by then.
        // Tests build Location, Users, History and message paths under this uid.
        me = FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    @After
    public void stopStandIns() {
        server.stop();
        // Cleared so no later test sees the previous server's address.
        System.clearProperty("server.url");
    }

    static DatabaseReference ref(String path) {
        return FirebaseDatabase.getInstance().getReference(path);
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Reads arguments two at a time. An odd count throws ArrayIndexOutOfBoundsException, a
            // non-String key throws ClassCastException, and a repeated key keeps the later value.
            // LinkedHashMap keeps the given order, and no arguments give an empty map.
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    static void idle() {
        // Runs only tasks that are already due. The looper clock does not move, so delayed work
        // needs idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (running the main looper) until the server has recorded a matching call. */
    static StandInServer.Recorded await(java.util.function.Supplier<List<StandInServer.Recorded>> calls,
                                        Predicate<StandInServer.Recorded> match) throws InterruptedException {
        // Tries up to 100 rounds of 50 ms, about 5 s in all. Each round drains the looper so
        // posted callbacks run, then reads the list again.
        for (int i = 0; i < 100; i++) {
            idle();
            for (StandInServer.Recorded r : calls.get()) {
                if (match.test(r)) return r;
            }
            Thread.sleep(50);
        }
        // The message lists every recorded call, to show what did arrive.
        throw new AssertionError("no matching call in " + calls.get());
    }
}
