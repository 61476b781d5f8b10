/*
 * Robolectric tests for ChatMessageAdapter. They check the view type chosen per message, the tick
 * drawable bound for each seen value, the map intent started from a place row, and the natural
 * sort order of ChatMessage.
 */
package adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.group.model.ChatMessage;

import com.ixnodor.wheresapplk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** One-to-one chat rows: side "2" on the right, places as map rows, and the seen ticks. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageAdapterTest {

    /**
     * Builds a fresh row of the view type for that position inside a throwaway FrameLayout, binds
     * it, and returns the resource id that the seen view's background was created from.
     */
    private static int tick(ChatMessageAdapter adapter, int position) {
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(adapter.context), adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        return shadowOf(row.itemView.findViewById(R.id.seen).getBackground()).getCreatedFromResId();
    }

    @Test
    public void rowsFollowSideAndPlaceAndShowTheSeenTicks() {
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // As the asserts below show, the fourth argument selects the tick: 3 gives the double
        // black tick, 2 the other double tick, and 0 the single tick.
        ChatMessageAdapter adapter = new ChatMessageAdapter(host, List.of(
                new ChatMessage("read", 3000L, "2", 3, 0.0, 0.0),
                new ChatMessage("delivered", 2000L, "1", 2, 0.0, 0.0),
                new ChatMessage("Kandy", 1000L, "2", 0, 7.29, 80.63)));
        // Side "2" gives type 1 and side "1" gives type 0. The side-"2" message with non-zero
        // coordinates gives type 3, which is the place row.
        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(0, adapter.getItemViewType(1));
        assertEquals(3, adapter.getItemViewType(2));
        assertEquals(R.drawable.ic_done_all_black_24dp, tick(adapter, 0));
        assertEquals(R.drawable.ic_done_all_dele_24dp, tick(adapter, 1));
        assertEquals(R.drawable.ic_done_black_24dp, tick(adapter, 2));

        // A separate row of type 3 is bound to position 2 so its click can be checked.
        RecyclerView.ViewHolder place = adapter.createViewHolder(new FrameLayout(host), 3);
        adapter.bindViewHolder(place, 2);
        place.itemView.performClick();
        // The click starts a map view for the message's coordinates, labelled with the message
        // text.
        assertEquals("http://maps.google.com/maps?q=loc:7.29,80.63 (Kandy)",
                shadowOf(host).getNextStartedActivity().getData().toString());
    }

    @Test
    public void messagesSortBySeen() {
        List<ChatMessage> messages = new ArrayList<>(List.of(
                new ChatMessage("c", 3L, "2", 3, 0.0, 0.0),
                new ChatMessage("a", 1L, "2", 1, 0.0, 0.0),
                new ChatMessage("b", 2L, "2", 2, 0.0, 0.0)));
        // Sorts with ChatMessage's own ordering, so the c, a, b input must come out as a, b, c.
        Collections.sort(messages);
        assertEquals("abc", messages.get(0).getMsg() + messages.get(1).getMsg() + messages.get(2).getMsg());
    }
}
