/*
 * Opens the location history screen for the member selected on the group map.
 */
package app.group.listeners;

import android.content.Intent;
import android.view.View;

import com.ixnodor.wheresapplk.Groups.GroupMapsActivity;
import com.ixnodor.wheresapplk.Singles.HistoryMapActivity;

import app.group.model.Contact;

public final class OpenHistoryClickListener implements View.OnClickListener {
    public final GroupMapsActivity activity;

    public OpenHistoryClickListener(GroupMapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        GroupMapsActivity groupMapsActivity = this.activity;

        groupMapsActivity.getClass();

        Intent intent = new Intent(groupMapsActivity, HistoryMapActivity.class);

        Contact contact = groupMapsActivity.usersByUid.get(groupMapsActivity.selectedUid);
        // If usersByUid has no contact for selectedUid, this throws NullPointerException and no
        // screen opens.
        contact.getClass();
        // The history screen gets the contact's name as "pname" and the selected uid as "pno".
        intent.putExtra("pname", contact.getName());
        intent.putExtra("pno", groupMapsActivity.selectedUid);

        groupMapsActivity.startActivity(intent);
    }
}
