/*
 * Closes the group map screen when its view is tapped, returning to the activity below it on the
 * back stack.
 */
package app.group.listeners;

import android.view.View;

import com.ixnodor.wheresapplk.Groups.GroupMapsActivity;

public final class ExitClickListener implements View.OnClickListener {
    public final GroupMapsActivity activity;

    public ExitClickListener(GroupMapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
