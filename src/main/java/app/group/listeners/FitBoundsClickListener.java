/*
 * Zooms the group map so that the activity's bounds fit inside a padded area of the screen.
 */
package app.group.listeners;

import android.view.View;

import com.ixnodor.wheresapplk.Groups.GroupMapsActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

public final class FitBoundsClickListener implements View.OnClickListener {
    public final GroupMapsActivity activity;

    public FitBoundsClickListener(GroupMapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        GroupMapsActivity groupMapsActivity = this.activity;
        GoogleMap googleMap = groupMapsActivity.map;
        double d = groupMapsActivity.screenWidth;
        Double.isNaN(d);
        Double.isNaN(d);
        Double.isNaN(d);
        // Side padding is 16% of the screen width, top padding 34% and bottom padding 24% of the
        // height, each truncated to int; a 1080x1920 screen gives 172 left and right, 652 top and
        // 460 bottom.
        int i = (int) (d * 0.16d);
        double d2 = groupMapsActivity.screenHeight;
        Double.isNaN(d2);
        Double.isNaN(d2);
        Double.isNaN(d2);
        Double.isNaN(d);
        Double.isNaN(d2);
        Double.isNaN(d2);
        Double.isNaN(d2);
        googleMap.setPadding(i, (int) (d2 * 0.34d), i, (int) (d2 * 0.24d));
        groupMapsActivity.map.animateCamera(CameraUpdateFactory.newLatLngBounds(groupMapsActivity.bounds, 0));
        // Padding is set before the bounds update is issued and cleared right after it, so later
        // map moves use the full view again.
        groupMapsActivity.map.setPadding(0, 0, 0, 0);
    }
}
