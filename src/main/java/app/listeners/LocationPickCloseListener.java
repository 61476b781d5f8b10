/*
 * Close button of the location picker that leaves the screen.
 */
package app.listeners;

import android.view.View;

import com.ixnodor.wheresapplk.LocationPickActivity;

public final class LocationPickCloseListener implements View.OnClickListener {
    public final LocationPickActivity activity;
    @Override
    public final void onClick(View view) {
        // Back handling runs first, then finish closes the screen as well.
        activity.onBackPressed();
        activity.finish();
    }

    public LocationPickCloseListener(LocationPickActivity activity) {
        this.activity = activity;
    }
}
