/*
 * Click handler that opens an external maps view at the selected member's marker, labelled with
 * that member's name. The position comes from the activity's markers map and the name from
 * usersByUid, both looked up by selectedUid.
 */
package app.group.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.ixnodor.wheresapplk.Groups.GroupMapsActivity;
import app.group.model.Contact;

public final class MapsOpenClickListener implements View.OnClickListener {
    private final GroupMapsActivity activity;


    public MapsOpenClickListener(GroupMapsActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void onClick(View it) {
        GroupMapsActivity activity = this.activity;

        try
        {
            // Both coordinates come from the same marker. For example, 6.9 and 79.8 with the name
            // Home give q=loc:6.9,79.8 (Home).
            double lat = activity.markers.get(activity.selectedUid).getPosition().latitude;
            double lng =  activity.markers.get(activity.selectedUid).getPosition().longitude;
            Contact us = activity.usersByUid.get(activity.selectedUid);
            String name = us.getName();

            // The name is appended after a space and in parentheses, and Uri.parse takes the
            // string as it stands.
            String geoUri = "http://maps.google.com/maps?q=loc:" + lat + "," + lng + " (" + name + ")";
            Intent mapsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
            activity.startActivity(mapsIntent);
        }
        catch (ActivityNotFoundException ex)
        {
            Toast.makeText(activity,"Please Install Google Maps ", Toast.LENGTH_LONG).show();
        }
    }
}
