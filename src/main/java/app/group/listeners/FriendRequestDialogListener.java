/*
 * Dialog button handler for a friend request on the group map screen. It marks the request as "no"
 * in both directions under the "request" node. It then builds a JSON payload addressed to the
 * contact's gkey and hands it to the activity's sendNotification, with the user's own name as both
 * "ti" and "fr".
 */
package app.group.listeners;

import com.google.firebase.database.FirebaseDatabase;

import android.content.DialogInterface;
import android.util.Log;

import com.ixnodor.wheresapplk.Groups.GroupMapsActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.group.model.Contact;

public final class FriendRequestDialogListener implements DialogInterface.OnClickListener {
    public final GroupMapsActivity activity;
    public final Contact request;

    public FriendRequestDialogListener(GroupMapsActivity groupMapsActivity, Contact contact) {
        this.activity = groupMapsActivity;
        this.request = contact;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        GroupMapsActivity groupMapsActivity = this.activity;
        Contact contact = this.request;
        groupMapsActivity.getClass();
        FirebaseDatabase.getInstance().getReference("request").child(contact.getUid()).child(groupMapsActivity.firebaseUser.getUid()).setValue("no");
        // Both directions are written, so the pair carries the same value whichever uid comes
        // first in the path.
        FirebaseDatabase.getInstance().getReference("request").child(groupMapsActivity.firebaseUser.getUid()).child(contact.getUid()).setValue("no");
        String senderName = groupMapsActivity.ownName;
        String gkey = contact.getGkey();
        String tag = "NOTIFICATION TAG";
        try {
            JSONObject payload = new JSONObject();
            JSONObject data = new JSONObject();
            JSONObject androidConfig = new JSONObject();
            try {
                data.put("ti", senderName);
                data.put("message", "You have a friend request");
                data.put("fr", senderName);
                androidConfig.put("ttl", "2419100s");
                androidConfig.put("priority", "high");
                payload.put("to", gkey);
                payload.put("data", data);
                payload.put("android", androidConfig);
                payload.put("priority", "high");
            } catch (JSONException e) {
                // A JSONException is only logged; the payload, filled up to the failing key, is
                // still sent below.
                Log.e(tag, "onCreate: " + e.getMessage());
            }
            // Any exception thrown while sending is swallowed by the outer catch, so the dialog
            // gives no sign of a failed notification.
            groupMapsActivity.sendNotification(payload);
        } catch (Exception unused) {
            // sending failures are ignored
        }
    }
}
