/*
 * Click handler that opens the phone dialer with the peer's number filled in, without placing the
 * call.
 */
package app.maps;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixnodor.wheresapplk.Singles.MapsActivity;

public final class DialPhoneClickListener implements View.OnClickListener {
    public final MapsActivity activity;

    public DialPhoneClickListener(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent("android.intent.action.DIAL");
        // The number is appended after the tel: scheme as it stands, so a null number gives the
        // text tel:null.
        intent.setData(Uri.parse(new StringBuilder().append("tel:").append(this.activity.peerNumber).toString()));
        this.activity.startActivity(intent);
    }
}
