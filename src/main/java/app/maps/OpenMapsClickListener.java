/*
 * Click listener that opens the peer's stored position in a maps app through a VIEW intent. It
 * falls back to a toast when no installed app can handle the intent.
 */
package app.maps;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.ixnodor.wheresapplk.Singles.MapsActivity;

public final class OpenMapsClickListener implements View.OnClickListener {
    public final MapsActivity activity;

    @Override
    public final void onClick(View v) {
        MapsActivity activity = this.activity;
        try {
            // The query has the form loc:latitude,longitude (peerName), for example loc:6.9,79.8
            // followed by the peer name in brackets.
            Intent goToMarket = new Intent("android.intent.action.VIEW",
                    Uri.parse("http://maps.google.com/maps?q=" +
                                    "loc:" + activity.position.latitude+ "," + activity.position.longitude + " (" + activity.peerName + ")"
                    ));
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Please Install Google Maps ", Toast.LENGTH_LONG).show();
        }

    }

    public OpenMapsClickListener(MapsActivity activity) {
        this.activity = activity;
    }
}
