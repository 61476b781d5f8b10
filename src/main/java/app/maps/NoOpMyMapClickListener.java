/*
 * Shared click handler with an empty body; any view given it does nothing when tapped.
 */
package app.maps;

import android.view.View;

public final class NoOpMyMapClickListener implements View.OnClickListener {
    public static final NoOpMyMapClickListener instance = new NoOpMyMapClickListener();

    @Override
    public final void onClick(View view) {
    }
}
