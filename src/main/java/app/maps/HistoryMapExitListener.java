/*
 * Click listener that calls finish() on its HistoryMapActivity, whatever view was clicked, so the
 * history map screen closes.
 */
package app.maps;

import android.view.View;

import com.ixnodor.wheresapplk.Singles.HistoryMapActivity;

public final class HistoryMapExitListener
        implements View.OnClickListener {
    public final HistoryMapActivity activity;

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    public HistoryMapExitListener(HistoryMapActivity activity) {
        this.activity = activity;
    }
}
