/*
 * Checks the friend history map under Robolectric. open() seeds three days of a friend's track in
 * the database, starts the activity for that friend and drains the main looper, so the database
 * callbacks have filled the day list and drawn one day before any assertion runs. The tests then
 * read the activity's historyItems, adapter and googleMap fields directly, tap views, and pick
 * entries in the map-type dialog. Each test starts from the database, signed-in user and server
 * set up by the base class.
 */
package com.ixnodor.wheresapplk.Singles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.ixnodor.wheresapplk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.group.model.HistoryItem;

@RunWith(RobolectricTestRunner.class)
public class HistoryMapActivityTest extends SinglesTestBase {
    /**
     * Three start times in rising order, each 600000 ms after the one before. The assertions only
     * compare formatted values, so any increasing values would do.
     */
    static final long T1 = 1700000000000L, T2 = 1700000600000L, T3 = 1700001200000L;

    private HistoryMapActivity open() {
        // The December day has two full points and one point with only accuracy. The January day
        // has one point, and the March day has a point with no StartTime. Keys go in unsorted, so
        // the test proves the screen orders them itself.
        ref("History/peer1").setValue(map(
                "Jan 02", map("a", map("latitude", 7.5, "longitude", 80.5, "StartTime", T1)),
                "Dec 31", map(
                        "p1", map("latitude", 6.9, "longitude", 79.8, "accuracy", 12.8, "StartTime", T1, "upto", T2),
                        "p2", map("latitude", 7.0, "longitude", 79.9, "accuracy", 5.0, "direction", 90.0, "StartTime", T3, "speed", 10),
                        "p3", map("accuracy", 3.0)),
                "Mar 05", map("a", map("latitude", 8.0, "longitude", 81.0))));
        Intent intent = new Intent(ctx, HistoryMapActivity.class).putExtra("pno", "peer1").putExtra("pname", "Ann");
        // setup() runs create, start and resume. The idle() below is still needed because database
        // results arrive as posted main-looper tasks.
        HistoryMapActivity a = Robolectric.buildActivity(HistoryMapActivity.class, intent).setup().get();
        idle();
        return a;
    }

    @Test
    public void daysAreSortedByMonthAndDayAndTheLatestIsDrawn() {
        HistoryMapActivity a = open();
        List<String> days = new ArrayList<>();
        for (HistoryItem item : a.historyItems) days.add(item.getName());
        // This is month order, not text order: alphabetically the December key would come first,
        // but here it comes last.
        assertEquals(Arrays.asList("Jan 02", "Mar 05", "Dec 31"), days);
        // The last day in sorted order is selected and drawn on opening, so index 2 is the
        // December key.
        assertEquals(2, a.adapter.selectedIndex);

        List<Marker> markers = a.googleMap.getMarkers();
        // There are only two markers for the three points in that day, because p3 has no latitude
        // or longitude and is left off the map.
        assertEquals(2, markers.size());
        // A point with both StartTime and upto shows the range. p2 has only StartTime, so its
        // title has no "~" part. Numbering starts at 1.
        assertEquals("(1) " + b.q.b0.a_2.E(T1) + " ~ " + b.q.b0.a_2.E(T2), markers.get(0).getTitle());
        // Accuracy 12.8 shows as 12m, so the value is cut down rather than rounded.
        assertEquals("(accurate up to 12m)", markers.get(0).getSnippet());
        assertEquals("(2) " + b.q.b0.a_2.E(T3), markers.get(1).getTitle());
        // Speed 10 shows as 36.0kmph, which is 10 multiplied by 3.6.
        assertEquals("(accurate up to 5m & Speed: 36.0kmph )", markers.get(1).getSnippet());
        // The direction value of 90 turns the marker, and the flat setting keeps it lying on the
        // map.
        assertEquals(90f, markers.get(1).getRotation(), 0);
        assertTrue(markers.get(1).isFlat());
        // The route joins only the drawn points, in their stored order.
        assertEquals(Arrays.asList(new LatLng(6.9, 79.8), new LatLng(7.0, 79.9)), a.googleMap.getPolylines().get(0).getPoints());
        assertEquals(Color.parseColor("#00b0fc"), a.googleMap.getPolylines().get(0).getColor());
    }

    @Test
    public void tappingADayDrawsThatDay() {
        HistoryMapActivity a = open();
        RecyclerView days = a.findViewById(R.id.monthdatelay);
        // Position 0 is the January day after sorting, and clicking it redraws the map from that
        // day's points.
        days.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals(0, a.adapter.selectedIndex);
        // The click clears the earlier day, so only the January point remains and the two December
        // markers are gone.
        assertEquals(1, a.googleMap.getMarkers().size());
        assertEquals(new LatLng(7.5, 80.5), a.googleMap.getMarkers().get(0).getPosition());
    }

    @Test
    public void aClosedScreenNoLongerFollowsTheHistory() {
        // Only one day is stored, so a later count of 1 shows that nothing new was added.
        ref("History/peer1/Jan 02/a").setValue(map("latitude", 7.5, "longitude", 80.5));
        Intent intent = new Intent(ctx, HistoryMapActivity.class).putExtra("pno", "peer1").putExtra("pname", "Ann");
        ActivityController<HistoryMapActivity> controller = Robolectric.buildActivity(HistoryMapActivity.class, intent).setup();
        idle();
        // Teardown must detach the activity's database listener. Otherwise the day written
        // afterwards would raise historyItems to 2.
        controller.pause().stop().destroy();
        ref("History/peer1/Jan 03/a").setValue(map("latitude", 7.6, "longitude", 80.6));
        idle();
        assertEquals(1, controller.get().historyItems.size());
    }

    @Test
    public void mapTypeIsChosenAndSavedAndBackCloses() {
        HistoryMapActivity a = open();
        a.findViewById(R.id.maptype).performClick();
        // Dialog item 3 selects MAP_TYPE_HYBRID, whose constant is 4, while the preference stores
        // the item index 3 rather than the constant.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, a.googleMap.getMapType());
        assertEquals(3, a.getSharedPreferences("uinfo", 0).getInt("maptype", 0));
        a.findViewById(R.id.backbtn).performClick();
        assertTrue(a.isFinishing());
    }
}
