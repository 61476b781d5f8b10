/*
 * Opens the group chat from the map screen, passing the group id given at construction as the
 * "pno" extra. The id is fixed when the listener is made, so each tap opens the same chat.
 */
package app.group.listeners;

import android.content.Intent;
import android.view.View;

import com.ixnodor.wheresapplk.Groups.GroupMapsActivity;
import com.ixnodor.wheresapplk.Groups.GroupMessagesActivity;

public final class OpenMessagesClickListener implements View.OnClickListener {
    public final GroupMapsActivity activity;
    public final String groupId;

    public OpenMessagesClickListener(GroupMapsActivity groupMapsActivity, String str) {
        this.activity = groupMapsActivity;
        this.groupId = str;
    }

    @Override
    public final void onClick(View view) {
        GroupMapsActivity groupMapsActivity = this.activity;
        String str = this.groupId;
        groupMapsActivity.getClass();
        Intent intent = new Intent(groupMapsActivity, GroupMessagesActivity.class);
        intent.putExtra("pno", str);
        groupMapsActivity.startActivity(intent);
    }
}
