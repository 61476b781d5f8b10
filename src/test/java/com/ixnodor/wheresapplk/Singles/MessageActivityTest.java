/*
 * Exercises the one-to-one chat screen under Robolectric against the database. open() writes the
 * friend's profile and the user's display name, then starts the chat with the friend's id; close()
 * tears it down after each test so presence writes and listeners stop. read() fetches a path once,
 * putMessages() seeds the user's copy of the conversation, and without() drops the clock-dependent
 * time field so written messages can be compared. Each message is stored twice, once under the
 * user's path and once under the friend's. The tests check both copies, the push sent through the
 * server, paging, read receipts and presence.
 */
package com.ixnodor.wheresapplk.Singles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.ixnodor.wheresapplk.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest extends SinglesTestBase {
    private ActivityController<MessageActivity> controller;

    private MessageActivity open() {
        // Online false and time 0 give the friend no presence yet, which is why the status starts
        // as "Waiting....".
        ref("Users/peer1").setValue(map("pname", "Ann", "key", "tok-ann", "Online", false, "time", 0L));
        ref("Users/" + me + "/pname").setValue("Me");
        controller = Robolectric.buildActivity(MessageActivity.class,
                new Intent(ctx, MessageActivity.class).putExtra("pno", "peer1")).setup();
        idle();
        return controller.get();
    }

    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
    }

    private static Object read(String path) {
        // The AtomicReference lets the anonymous listener hand its value back. It stays null if no
        // callback runs during idle().
        AtomicReference<Object> value = new AtomicReference<>();
        ref(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value.set(snapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The single-value callback arrives on the main looper, so the value is set only after
        // this has drained it.
        idle();
        return value.get();
    }

    private void putMessages(int count) {
        for (int i = 0; i < count; i++) {
            // Keys from m100 upward all have three digits after "m", so their text order matches
            // i. time rises by 1 per message, and side "1" is what the send test shows for a
            // message in the receiver's copy.
            ref("message/" + me + "/peer1/m" + (100 + i)).setValue(map("msg", "text " + i, "time", 1000L + i, "side", "1", "seen", 1));
        }
    }

    @Test
    public void headerAndStatusLineComeFromThePeer() {
        MessageActivity a = open();
        assertEquals("Ann", a.usernameView.getText().toString());
        // The status reads "Waiting...." until the friend's Online flag turns true.
        assertEquals("Waiting....", a.statusView.getText().toString());
        ref("Users/peer1/Online").setValue(true);
        idle();
        assertEquals("Online", a.statusView.getText().toString());
        // Forcing the friend offline with a last-seen time of now and running refreshTask by hand
        // avoids waiting for its timer. The text must equal what b.q.b0.a_2.G returns for those
        // same inputs.
        a.online = false;
        a.lastSeenTime = System.currentTimeMillis();
        a.refreshTask.run();
        idle();
        assertEquals(b.q.b0.a_2.G(a.lastSeenTime, a), a.statusView.getText().toString());
    }

    @Test
    public void showsTheNewest40NewestFirstAndLoadsMoreAtTheTop() {
        putMessages(50);
        MessageActivity a = open();
        // Only the newest 40 of the 50 messages are loaded, newest first, so index 0 holds "text
        // 49".
        assertEquals(40, a.messages.size());
        assertEquals("text 49", a.messages.get(0).getMsg());
        a.recyclerView.smoothScrollToPosition(39);
        // Scrolling to the last loaded row and letting 5 s of looper time pass loads the older
        // rest. All 50 messages are then shown, and pageSize has grown to at least 80.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(50, a.messages.size());
        assertTrue(a.pageSize >= 80);

        // a new message refills the list once, with all of them
        List<Integer> refills = new ArrayList<>();
        // The observer records the list size at every onChanged call.
        a.chatAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refills.add(a.messages.size());
            }
        });
        ref("message/" + me + "/peer1/m200").setValue(map("msg", "new", "time", 5000L, "side", "1", "seen", 1));
        idle();
        // There is exactly one onChanged call, made with 51 items: the 50 earlier messages plus
        // the new one.
        assertEquals(List.of(51), refills);
    }

    @Test
    public void sendingTextWritesBothCopiesAndPushesTheFriend() throws Exception {
        MessageActivity a = open();
        a.inputField.setText("hello");
        a.findViewById(R.id.btn_send).performClick();
        idle();
        // Sending clears the input field.
        assertEquals("", a.inputField.getText().toString());
        Map<?, ?> own = (Map<?, ?>) read("message/" + me + "/peer1");
        // The user's copy holds just this one message, and its push key is reused for the friend's
        // copy.
        String key = (String) own.keySet().iterator().next();
        // The user's copy has side "2" and the friend's copy has side "1". time is removed because
        // it depends on the clock, and seen comes back as a Long because the database returns
        // whole numbers as Long.
        assertEquals(map("msg", "hello", "side", "2", "seen", 1L), without(own.get(key), "time"));
        assertEquals(map("msg", "hello", "side", "1", "seen", 1L), without(read("message/peer1/" + me + "/" + key), "time"));
        JSONObject push = await(server::pushes, r -> r.body.contains("hello")).json();
        assertEquals("tok-ann", push.getString("to"));
        // fr is the user's pname from Users, and uname is the user's uid.
        assertEquals("Me", push.getJSONObject("data").getString("fr"));
        assertEquals(me, push.getJSONObject("data").getString("uname"));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> without(Object value, String key) {
        // Copies into a new HashMap so the map read from the database is left untouched. A value
        // that is not a map fails the cast with ClassCastException.
        Map<String, Object> m = new java.util.HashMap<>((Map<String, Object>) value);
        m.remove(key);
        return m;
    }

    @Test
    public void aPickedPlaceIsSentWithItsPosition() throws Exception {
        open();
        // activeChatListener is static and points at the open chat, so the test feeds the place
        // pick in directly.
        MessageActivity.activeChatListener.onPlaceSelected(new LatLng(6.9, 79.8), "Cafe");
        idle();
        Map<?, ?> peerCopy = (Map<?, ?>) read("message/peer1/" + me);
        // The friend's copy holds exactly one message, the place.
        Map<?, ?> message = (Map<?, ?>) peerCopy.values().iterator().next();
        assertEquals("Cafe", message.get("msg"));
        assertEquals(6.9, ((Number) message.get("lat")).doubleValue(), 0);
        assertEquals("1", message.get("side"));
        // The push for a place contains "Sent a location" rather than the place text.
        await(server::pushes, r -> r.body.contains("Sent a location"));
    }

    @Test
    public void readReceiptsTurnDeliveredIntoSeenOnly() {
        // These messages sit in the friend's copy with side "2"; k1 has seen 2 and k2 has seen 1.
        ref("message/peer1/" + me + "/k1").setValue(map("msg", "a", "time", 1L, "side", "2", "seen", 2));
        ref("message/peer1/" + me + "/k2").setValue(map("msg", "b", "time", 2L, "side", "2", "seen", 1));
        open();
        idle();
        // Opening the chat raises seen from 2 to 3 only, and a message at 1 stays at 1.
        assertEquals(3L, read("message/peer1/" + me + "/k1/seen"));
        assertEquals(1L, read("message/peer1/" + me + "/k2/seen"));
    }

    @Test
    public void presenceIsOnlineWhileOpenAndOfflineAfter() {
        open();
        // The chat sets the user's Online flag while it is open.
        assertEquals(true, read("Users/" + me + "/Online"));
        controller.pause();
        idle();
        // Pausing writes Online false and a whole-number last-seen time.
        assertEquals(false, read("Users/" + me + "/Online"));
        assertTrue(read("Users/" + me + "/time") instanceof Long);
    }

    @Test
    public void emojiPopupTogglesAndTheFieldClosesIt() {
        MessageActivity a = open();
        a.emojiButton.performClick();
        // While the emoji popup is open, the button shows the keyboard icon.
        assertEquals(R.drawable.ic_action_keyboard, shadowOf(a.emojiButton.getDrawable()).getCreatedFromResId());
        a.inputField.performClick();
        // Tapping the input field closes the popup and restores the face icon.
        assertEquals(R.drawable.ic_tag_faces_black_24dp, shadowOf(a.emojiButton.getDrawable()).getCreatedFromResId());
        a.backButton.performClick();
        assertTrue(a.isFinishing());
    }
}
