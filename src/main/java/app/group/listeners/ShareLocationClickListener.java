/*
 * Click handler that shares the selected member's location as plain text through the system
 * chooser. It combines the member's name from usersByUid with the activity's mapsLink. Any
 * exception, such as having no selected contact, is shown in a short toast.
 */
package app.group.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ixnodor.wheresapplk.Groups.GroupMapsActivity;
import app.group.model.Contact;

public final class ShareLocationClickListener implements View.OnClickListener {
    private final GroupMapsActivity activity;

    public ShareLocationClickListener(GroupMapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        GroupMapsActivity activity = this.activity;

        try
        {
            Intent i=new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT,"My application name");
            Contact contact = activity.usersByUid.get(activity.selectedUid);
            // For example, the name Home gives "This is Home's location", a newline, and then
            // mapsLink on the next line.
            String sAux = "This is "+contact.getName()+"'s location\n";
            sAux=sAux+activity.mapsLink;
            i.putExtra(Intent.EXTRA_TEXT,sAux);
            activity.startActivity(Intent.createChooser(i,"Choose one"));
        }
        catch(Exception e)
        {
            Toast.makeText(activity, "Error: "+e, Toast.LENGTH_SHORT).show();
        }
    }
}
