/*
 * Reacts to a database read of a user record during group membership editing. If the record has a
 * phoneNumber child, the user is added to or removed from the group, depending on the selected
 * member's check flag. If it has none, the user is offered an invite by sharing the app. Adding
 * writes a request marker and a membership flag to the realtime database, then builds a push
 * payload and queues it as an FcmRequest through RequestManager. The snapshot key is used as the
 * member's phone, and activity.phoneNumber names the group's side of each path.
 */
package app.group.listeners;

import android.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.ixnodor.wheresapplk.Groups.GroupSettingsActivity;
import com.ixnodor.wheresapplk.R;
import app.group.model.GroupMember;
import app.device.RequestManager;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendRequestListener implements ValueEventListener {
    public final GroupSettingsActivity activity;
    /**
     * Member chosen in settings. Its isCheck flag decides whether this read adds or removes the
     * member.
     */
    private final GroupMember requestData;
    /**
     * Put into the notification's fr field so the receiver gets the sender's name.
     */
    private final String senderName;


    public FriendRequestListener(GroupSettingsActivity activity, GroupMember requestData, String senderName) {
        this.activity = activity;
        this.requestData = requestData;
        this.senderName = senderName;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void onDataChange(DataSnapshot snapshot) {
        // A phoneNumber child marks a registered user. The snapshot itself is keyed by that user's
        // phone.
        if(snapshot.child("phoneNumber").exists()) {
            String phone = snapshot.getKey();
            if (requestData.isCheck()) {
                // Stores the member's token on the activity, and the payload below then addresses
                // it through the to field.
                activity.memberToken = snapshot.child("key").getValue(String.class);
                // Writes the value "gno" under request/<member phone>/<activity phone>, the same
                // node the remove branch deletes.
                FirebaseDatabase.getInstance()
                        .getReference("request")
                        .child(phone)
                        .child(activity.phoneNumber)
                        .setValue("gno");

                // Records membership by writing "yes" under Groups/<activity phone>/Users/<member
                // phone>.
                FirebaseDatabase.getInstance()
                        .getReference("Groups")
                        .child(activity.phoneNumber).child("Users")
                        .child(phone)
                        .setValue("yes");

                // Any exception while building or queuing the request is caught and ignored, so
                // the toast below always shows once the database writes are issued.
                try {
                    JSONObject notification = new JSONObject();
                    JSONObject notificationBody = new JSONObject();
                    JSONObject androidConfig = new JSONObject();
                    try {
                        // Data payload: ti carries "grp_edit", title carries the group name and fr
                        // carries the sender's name.
                        notificationBody.put("ti", "grp_edit");
                        notificationBody.put("title", activity.groupName);
                        notificationBody.put("message", "You have a friend request");
                        notificationBody.put("fr", senderName);
                        // Android options set high priority and pass the ttl string exactly as
                        // written.
                        androidConfig.put("ttl", "2419100s");
                        androidConfig.put("priority", "high");
                        notification.put("to", activity.memberToken);
                        notification.put("data", notificationBody);
                        notification.put("android", androidConfig);
                        notification.put("priority", "high");
                    } catch (JSONException e) {
                        Log.e("NOTIFICATION TAG", "onCreate: " + e.getMessage());
                    }
                    // The response goes to SettingsResponseListener, and errors are dropped by
                    // NoopErrorListener.
                    FcmRequest request = new FcmRequest(activity, "https://fcm.googleapis.com/fcm/send", notification,
                            new SettingsResponseListener(activity), NoopErrorListener.INSTANCE);
                    RequestManager.getInstance(activity.getApplicationContext()).addToRequestQueue(request);
                } catch (Exception e) {
                }
                Toast.makeText(activity, activity.getString(R.string.reqsent), Toast.LENGTH_SHORT).show();
            } else {
                // Unchecked member: deletes both the request marker and the membership entry that
                // the add branch writes.
                FirebaseDatabase.getInstance()
                        .getReference("request")
                        .child(phone)
                        .child(activity.phoneNumber)
                        .removeValue();
                FirebaseDatabase.getInstance()
                        .getReference("Groups")
                        .child(activity.phoneNumber).child("Users")
                        .child(phone)
                        .removeValue();
            }
        }
        else
        {
            // No registered user under that key, so a cancelable dialog offers an invite. Pressing
            // OK hands this listener to ShareAppClickListener.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(activity.getString(R.string.invitetet));
            builder.setCancelable(true);

            builder.setPositiveButton(
                    "OK",new ShareAppClickListener(FriendRequestListener.this));

            AlertDialog alert11 = builder.create();
            alert11.show();
        }
    }

    /**
     * Cancellation is ignored, so a failed read leaves the screen unchanged and shows no message.
     */
    @Override
    public void onCancelled(DatabaseError error) {
    }
}
