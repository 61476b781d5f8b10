/*
 * Click handler that finishes the map activity held in its field, doing the same as the close
 * handler for that screen.
 */
package app.maps;

import android.view.View;

import com.ixnodor.wheresapplk.Singles.MapsActivity;

public final class FinishMapClickListener implements View.OnClickListener {
    public final MapsActivity activity;

    public FinishMapClickListener(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
