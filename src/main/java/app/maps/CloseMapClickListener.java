/*
 * Click handler that ends the map activity it was built with, returning to the screen beneath it.
 */
package app.maps;

import android.view.View;

import com.ixnodor.wheresapplk.Singles.MapsActivity;

public final class CloseMapClickListener implements View.OnClickListener {
    public final MapsActivity activity;

    public CloseMapClickListener(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
