/*
 * Runnable that sets the visibility of MyMapActivity's connectingImage to 8 when it runs, so it
 * can be posted to a handler.
 */
package app.maps;

import com.ixnodor.wheresapplk.Singles.MyMapActivity;

public final class HideViewRunnable
        implements Runnable {
    public final MyMapActivity activity;

    @Override
    public final void run() {
        activity.connectingImage.setVisibility(8);
    }

    public HideViewRunnable(MyMapActivity activity) {
        this.activity = activity;
    }
}
