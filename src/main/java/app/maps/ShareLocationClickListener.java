/*
 * Builds an ACTION_SEND intent with a fixed subject and a text of "This is my location" followed
 * by the activity's mapsUrl, then lets the user pick the receiving app through a chooser.
 */
package app.maps;

import android.content.Intent;
import android.view.View;

import com.ixnodor.wheresapplk.Singles.MyMapActivity;

/**
 * Share button of MyMapActivity: offers the user's own maps link (mapsUrl) to any app that takes
 * plain text.
 */
public final class ShareLocationClickListener implements View.OnClickListener {

    public final MyMapActivity activity;

    public ShareLocationClickListener(MyMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Any failure is swallowed, as in the friend map's share button.
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, "My application name");
            // mapsUrl is read when the button is tapped, so a null value would appear in the text
            // as "null".
            i.putExtra(Intent.EXTRA_TEXT, "This is my location\n" + activity.mapsUrl);
            activity.startActivity(Intent.createChooser(i, "Choose one"));
        } catch (Exception e) {}
    }
}
