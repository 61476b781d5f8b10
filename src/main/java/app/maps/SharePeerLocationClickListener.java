/*
 * Share button of the friend map: through a plain-text ACTION_SEND intent, it sends the friend's
 * name and a link carrying the friend's uid to whichever app the user picks in the chooser.
 */
package app.maps;

import android.content.Intent;
import android.view.View;

import com.ixnodor.wheresapplk.Singles.MapsActivity;

public final class SharePeerLocationClickListener implements View.OnClickListener {
    public final MapsActivity activity;

    public SharePeerLocationClickListener(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Any failure is swallowed, so the user sees no error.
        try {
            // The literal action and extra keys are the values of Intent.ACTION_SEND,
            // EXTRA_SUBJECT and EXTRA_TEXT.
            Intent i = new Intent("android.intent.action.SEND");
            i.setType("text/plain");
            i.putExtra("android.intent.extra.SUBJECT", "My application name");
            // Example: a peerName of X gives "This is X's location" as the first line, and the
            // link follows on the second.
            StringBuilder append = new StringBuilder().append("This is ").append(this.activity.peerName).append("'s location\n");
            // The link is built from phoneNo, not peerNumber.
            i.putExtra("android.intent.extra.TEXT", append.append("https://share.example/?id=").append(this.activity.phoneNo).toString());
            // The chooser asks for the target app every time.
            this.activity.startActivity(Intent.createChooser(i, "Choose one"));
        } catch (Exception e) {}
    }
}
