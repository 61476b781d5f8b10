/*
 * Click listener that closes the HistoryMapActivity it was built with by calling finish(); which
 * view was clicked is ignored.
 */
package app.maps;

import android.view.View;

import com.ixnodor.wheresapplk.Singles.HistoryMapActivity;

public final class HistoryMapBackListener
        implements View.OnClickListener {
    public final HistoryMapActivity activity;

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    public HistoryMapBackListener(HistoryMapActivity activity) {
        this.activity = activity;
    }
}
