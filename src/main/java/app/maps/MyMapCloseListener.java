/*
 * Click listener that closes MyMapActivity by calling finish() on it, whatever view was clicked.
 */
package app.maps;

import android.view.View;

import com.ixnodor.wheresapplk.Singles.MyMapActivity;

public final class MyMapCloseListener
        implements View.OnClickListener {
    public final MyMapActivity activity;

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    public MyMapCloseListener(MyMapActivity activity) {
        this.activity = activity;
    }
}
