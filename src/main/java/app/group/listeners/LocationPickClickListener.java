/*
 * Click handler on the group messages screen that opens LocationPickActivity. It marks the caller
 * by setting the extra "activity" to "Group".
 */
package app.group.listeners;

import android.content.Intent;
import android.view.View;

import com.ixnodor.wheresapplk.Groups.GroupMessagesActivity;
import com.ixnodor.wheresapplk.LocationPickActivity;

public final class LocationPickClickListener implements View.OnClickListener {
    private final GroupMessagesActivity activity;

    public LocationPickClickListener(GroupMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        GroupMessagesActivity activity = this.activity;

        Intent i = new Intent(activity, LocationPickActivity.class);
        i.putExtra("activity", "Group");
        activity.startActivity(i);

    }
}
