/*
 * Shared click handler with an empty body; a view given it reacts to a tap by doing nothing.
 */
package app.maps;

import android.view.View;

public final class NoOpMapClickListener implements View.OnClickListener {
    public static final NoOpMapClickListener instance = new NoOpMapClickListener();

    @Override
    public final void onClick(View view) {
    }
}
