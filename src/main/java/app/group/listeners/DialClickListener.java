/*
 * Click handler that opens the phone dialer, prefilled with the number of the contact currently
 * selected on the group map.
 */
package app.group.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixnodor.wheresapplk.Groups.GroupMapsActivity;
import app.group.model.Contact;

public final class DialClickListener implements View.OnClickListener {
    private final GroupMapsActivity activity;

    public DialClickListener(GroupMapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        GroupMapsActivity activity = this.activity;


        // ACTION_DIAL only fills in the dialer, so the user still has to confirm the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // selectedUid must map to a contact in usersByUid, because getPnumber is called on the
        // result without a null check.
        Contact contact = activity.usersByUid.get(activity.selectedUid);
        intent.setData(Uri.parse("tel:" + contact.getPnumber()));
        activity.startActivity(intent);
    }
}
