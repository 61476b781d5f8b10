/*
 * Seeds GroupMsg/g1 through the database, opens GroupMessagesActivity for g1, and checks the
 * header, row order and row types, opening a place row, sending text and places with a push to
 * every other member, online presence and the loading of older messages. message() writes one
 * child through push(), so children sort in the order they were written. The two tests share the
 * set-up of GroupTestBase; the chat reads the member tokens from the Users records written there.
 */
package com.ixnodor.wheresapplk.Groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.database.FirebaseDatabase;
import com.ixnodor.wheresapplk.LocationPickActivity;
import com.ixnodor.wheresapplk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The group chat: header, rows, sending text and places with their pushes, presence. */
@RunWith(RobolectricTestRunner.class)
public class GroupMessagesActivityTest extends GroupTestBase {

    /**
     * side holds the sender's uid, and a row whose side is me counts as an own message. lat and
     * lon are written only when lat is non-null, so a text message has neither key.
     */
    private static void message(String msg, long time, String side, Double lat, Double lon) {
        Map<String, Object> m = new HashMap<>();
        m.put("msg", msg);
        m.put("time", time);
        m.put("side", side);
        if (lat != null) {
            m.put("lat", lat);
            m.put("lon", lon);
        }
        FirebaseDatabase.getInstance().getReference("GroupMsg/g1").push().setValue(m);
    }

    @Test
    public void chatShowsRowsAndSendsTextAndPlaceToTheOtherMembers() throws Exception {
        message("Hi all", 1000L, "u2", null, null);
        message("Here", 2000L, "u3", 7.29, 80.63);
        message("Hello", 3000L, me, null, null);
        ActivityController<GroupMessagesActivity> controller =
                Robolectric.buildActivity(GroupMessagesActivity.class, groupIntent(GroupMessagesActivity.class)).setup();
        GroupMessagesActivity activity = controller.get();
        idle();
        assertEquals("Family", activity.usernameView.getText().toString());
        assertEquals("g1", GroupMessagesActivity.currentChatId);
        // Opening the chat marks me online and sets currentChatId to g1; pausing writes false and
        // resets currentChatId.
        assertEquals(true, read("Users/" + me + "/Online"));
        // newest first; right = own messages, 2/3 = places
        assertEquals(3, activity.adapter.getItemCount());
        assertEquals("Hello", activity.messages.get(0).getMsg());
        // Type 1 is own text ("Hello" by me), type 2 is another member's place (u3's message with
        // coordinates) and type 0 is another member's text, newest first.
        assertEquals(1, activity.adapter.getItemViewType(0));
        assertEquals(2, activity.adapter.getItemViewType(1));
        assertEquals(0, activity.adapter.getItemViewType(2));

        // a place row opens that place
        RecyclerView.ViewHolder row = activity.adapter.createViewHolder(new FrameLayout(activity), 2);
        activity.adapter.bindViewHolder(row, 1);
        row.itemView.performClick();
        assertEquals("http://maps.google.com/maps?q=loc:7.29,80.63 (Here)",
                shadowOf(activity).getNextStartedActivity().getData().toString());

        activity.messageInput.setText("Dinner at 8");
        // Sending adds a fourth child to GroupMsg/g1, puts the new message first with side me, and
        // pushes the text to u2, u3 and u4 but not to me.
        activity.sendButton.performClick();
        waitFor(() -> server.pushes().size() == 3);
        assertEquals(4, ((Map<?, ?>) read("GroupMsg/g1")).size());
        assertEquals("Dinner at 8", activity.messages.get(0).getMsg());
        assertEquals(me, activity.messages.get(0).getSide());
        assertTrue(pushes().containsAll(List.of("tok-u2 Dinner at 8", "tok-u3 Dinner at 8", "tok-u4 Dinner at 8")));
        // data.fr joins the sender's name and the group name as "Me @Family", and title "gmsg"
        // marks the push as a group message.
        assertEquals("Me @Family", server.pushes().get(0).json().getJSONObject("data").getString("fr"));
        assertEquals("gmsg", server.pushes().get(0).json().getJSONObject("data").getString("title"));

        activity.findViewById(R.id.location_picker).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocationPickActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("Group", pick.getStringExtra("activity"));
        // The callback is called directly instead of returning from LocationPickActivity; it sends
        // a place message with lat 6.05 and pushes "Sent a location" to the three other members,
        // six pushes in all.
        GroupMessagesActivity.messageCallback.onPlaceSelected(new LatLng(6.05, 80.22), "Galle Fort");
        waitFor(() -> server.pushes().size() == 6);
        assertEquals(6.05, activity.messages.get(0).getLat(), 1e-9);
        assertTrue(pushes().subList(3, 6).stream().allMatch(p -> p.endsWith(" Sent a location") && !p.startsWith("tok-" + me)));

        controller.pause();
        idle();
        assertEquals(false, read("Users/" + me + "/Online"));
        assertEquals("no definded", GroupMessagesActivity.currentChatId);
    }

    @Test
    public void olderMessagesLoadFortyMoreAtTheTop() throws Exception {
        // 45 messages written in time order, so the first load of 40 shows m45 down to m6.
        for (int i = 1; i <= 45; i++) message("m" + i, i * 1000L, "u2", null, null);
        GroupMessagesActivity activity =
                Robolectric.buildActivity(GroupMessagesActivity.class, groupIntent(GroupMessagesActivity.class)).setup().get();
        idle();
        assertEquals(40, activity.adapter.getItemCount());
        assertEquals("m45", activity.messages.get(0).getMsg());
        // Scrolling to position 39 reaches the oldest row shown, and idling five seconds lets the
        // smooth scroll finish; that raises messageLimit by 40 to 80 and loads all 45.
        activity.recyclerView.smoothScrollToPosition(39);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(80, activity.messageLimit);
        assertEquals(45, activity.adapter.getItemCount());

        // a new message refills the list once, with all of them
        List<Integer> refills = new ArrayList<>();
        // Counts onChanged calls with the list size at each; a single entry of 46 shows a new
        // message refills the list once with every message, not once per child.
        activity.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refills.add(activity.messages.size());
            }
        });
        message("m46", 46000L, "u2", null, null);
        idle();
        assertEquals(List.of(46), refills);
    }
}
