/*
 * Click handler that opens the history map screen for the current peer, passing the peer name as
 * pname and the phone number as pno.
 */
package app.maps;

import android.content.Intent;
import android.view.View;

import com.ixnodor.wheresapplk.Singles.HistoryMapActivity;
import com.ixnodor.wheresapplk.Singles.MapsActivity;

public final class OpenHistoryClickListener implements View.OnClickListener {
    public final MapsActivity activity;

    public OpenHistoryClickListener(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The extra keys set here must match the keys the history screen reads, or the values
        // arrive as null.
        Intent intent = new Intent(activity, HistoryMapActivity.class);
        intent.putExtra("pname", activity.peerName);
        intent.putExtra("pno", activity.phoneNo);
        activity.startActivity(intent);
    }
}
