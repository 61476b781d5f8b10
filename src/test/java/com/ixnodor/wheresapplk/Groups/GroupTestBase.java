/*
 * Before each test, starts a StandInServer, points the server.url property at it, signs up an
 * e-mail user and seeds prefs and the database: group g1 "Family" with me, u2, u3 and u4, a user
 * record for each whose key is "tok-" plus the uid, a current location for u2, a three-hour-old
 * one for u3 and none for u4. The helpers write and read database paths, build the intent every
 * group screen expects, and run the main looper while Volley and timer threads finish. pushes()
 * turns the server's recorded pushes into "token message" strings for assertions.
 */
package com.ixnodor.wheresapplk.Groups;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.ixnodor.wheresapplk.MainAreaTestBase;
import com.google.firebase.database.FirebaseDatabase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** A signed-in user "Me" in group g1 with Anna (fresh location), Bob (stale) and Cid (none). */
public abstract class GroupTestBase {
    protected StandInServer server;
    protected String me;

    @Before
    public void setUpGroup() throws Exception {
        server = new StandInServer();
        // Set before any screen is built so the app's requests reach this server; cleared after
        // each test so nothing later sees a stopped server.
        System.setProperty("server.url", server.start());
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("me@example.lk", "secret1");
        // The uid comes from the newly created account and so differs per run; tests build paths
        // from me.
        me = FirebaseAuth.getInstance().getCurrentUser().getUid();
        RuntimeEnvironment.getApplication().getSharedPreferences("uinfo", Context.MODE_PRIVATE).edit()
                .putString("pname", "Me").putString("username", "771234567").putString("country", "94").commit();
        put("Groups/g1/pname", "Family");
        for (String uid : new String[] {me, "u2", "u3", "u4"}) put("Groups/g1/Users/" + uid, "yes");
        user(me, "Me", "771234567");
        user("u2", "Anna Perera", "772222222");
        user("u3", "Bob", "773333333");
        user("u4", "Cid", "774444444");
        location("u2", 6.9, 79.8, System.currentTimeMillis());
        // 3 * 3600_000L is 10,800,000 ms, so u3's DeviceTime is three hours old and u3 counts as
        // stale, while u2's is current.
        location("u3", 7.2, 80.6, System.currentTimeMillis() - 3 * 3600_000L);
        idle();
    }

    @After
    public void tearDownServer() {
        System.clearProperty("server.url");
        server.stop();
    }

    protected static void put(String path, Object value) {
        // Unlike MainAreaTestBase.put this does not idle, so callers idle when listeners must run
        // before the next step.
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
    }

    protected static void user(String uid, String name, String phone) {
        Map<String, Object> u = new HashMap<>();
        u.put("pname", name);
        u.put("phoneNumber", phone);
        // key holds the push token, which pushes() shows as the first word, e.g. "tok-u2".
        u.put("key", "tok-" + uid);
        put("Users/" + uid, u);
    }

    protected static void location(String uid, double lat, double lon, long time) {
        Map<String, Object> l = new HashMap<>();
        // The keys are spelt the way the app reads them; a differently spelt key would leave the
        // member without a position.
        l.put("latitute", lat);
        l.put("longitute", lon);
        l.put("accuracy", 25.0);
        l.put("battry", 80);
        l.put("DeviceTime", time);
        l.put("isSilent", "Normal mode");
        l.put("isLoc", true);
        l.put("ininfo", "WIFI");
        put("Location/" + uid, l);
    }

    protected static Object read(String path) {
        return MainAreaTestBase.read(path);
    }

    protected static Intent groupIntent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("pno", "g1").putExtra("name", "Family").putExtra("dpurl", "");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (HTTP answers come from Volley's threads). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 s; on timeout it returns without failing, so the
        // next assertion reports the problem.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        idle();
    }

    /** Lets Volley's and the timer's threads hand their work to the main looper. */
    protected static void settle() throws InterruptedException {
        // A fixed 15 rounds, about 300 ms, for tests that expect nothing to arrive and so have no
        // condition to wait for.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    /** "to -> data.message" of each push received so far. */
    protected List<String> pushes() throws Exception {
        List<String> out = new ArrayList<>();
        for (StandInServer.Recorded r : server.pushes()) {
            JSONObject body = r.json();
            // optString gives an empty string when data has no message, so such a push reads as
            // "token " instead of throwing.
            out.add(body.getString("to") + " " + body.getJSONObject("data").optString("message"));
        }
        return out;
    }
}
