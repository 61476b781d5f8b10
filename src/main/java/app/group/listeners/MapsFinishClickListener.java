/*
 * Click handler that finishes the group map activity, returning to the screen below it in the back
 * stack.
 */
package app.group.listeners;

import android.view.View;

import com.ixnodor.wheresapplk.Groups.GroupMapsActivity;

public final class MapsFinishClickListener implements View.OnClickListener {
    private final GroupMapsActivity activity;

    public MapsFinishClickListener(GroupMapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {

        this.activity.finish();
    }
}
