/*
 * Click handler that opens the history map screen with four extras: peer name as pname, phone
 * number as pno, peer number as pnumber and picture address as dpURL.
 */
package app.maps;

import android.content.Intent;
import android.view.View;

import com.ixnodor.wheresapplk.Singles.HistoryMapActivity;
import com.ixnodor.wheresapplk.Singles.MapsActivity;

public final class OpenHistoryWithPhotoListener implements View.OnClickListener {
    public final MapsActivity activity;

    public OpenHistoryWithPhotoListener(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, HistoryMapActivity.class);
        intent.putExtra("pname", activity.peerName);
        intent.putExtra("pno", activity.phoneNo);
        // Unlike the plain history handler, this one also passes the peer number and picture
        // address.
        intent.putExtra("pnumber", activity.peerNumber);
        intent.putExtra("dpURL", activity.dpUrl);
        activity.startActivity(intent);
    }
}
