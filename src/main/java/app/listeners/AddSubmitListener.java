/*
 * Handles the submit button of the add screen in one of two ways, chosen by whether the group
 * layout is visible with more than one member. A single contact's phone number is checked,
 * formatted and looked up among Users, and RequestSentListener acts on the match. A group gets a
 * new push entry under the activity's requestsReference holding its name, with the key kept in
 * activity.pendingValue for the later photo upload, and each checked member's user record is read
 * for GroupRequestListener.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.group.model.GroupMember;
import com.ixnodor.wheresapplk.AddActivity;
import com.ixnodor.wheresapplk.R;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public final class AddSubmitListener implements View.OnClickListener {

    /**
     * Screen whose inputs, members list and database references are read and whose pendingValue is
     * written.
     */
    public final AddActivity activity;
    /**
     * Passed on as the name argument of the request listeners.
     */
    public final String senderName;
    public final String senderPhone;

    @Override
    public final void onClick(View view) {
        // A visibility of 0 is View.VISIBLE; a hidden group layout, or one member or none, takes
        // the single-contact path.
        if (!(activity.groupLayout.getVisibility() == 0) || !(activity.members.size() > 1)) {
            String phoneNumber = activity.formatPhoneNumber(activity.phoneNumberInput.getText().toString().trim(), activity.selectedCountryCode);
            // Example: "+94771234567" has 12 characters and starts with "+947", so it passes; with
            // another country code any non-empty number of at least 6 characters passes.
            if (!phoneNumber.isEmpty() && !activity.selectedCountryCode.equals("94") && phoneNumber.length() >= 6 || !phoneNumber.isEmpty() && activity.selectedCountryCode.equals("94") && phoneNumber.startsWith("+947") && phoneNumber.length() == 12 || phoneNumber.startsWith("+942") && phoneNumber.length() == 12) {
                DatabaseReference requestsRef = FirebaseDatabase.getInstance().getReference("request");
                String queryValue;
                if (activity.selectedCountryCode.equals("94")) {
                    // Users are stored by the last nine digits of a Sri Lankan number
                    queryValue = phoneNumber.substring(phoneNumber.length() - 9);
                } else {
                    queryValue = phoneNumber;
                }
                // Equal startAt and endAt values match only users whose phoneNumber equals
                // queryValue exactly, and the sender's phone is passed as the listener's
                // requestId.
                FirebaseDatabase.getInstance().getReference("Users").orderByChild("phoneNumber").startAt(queryValue).endAt(queryValue).addListenerForSingleValueEvent(new RequestSentListener(activity, requestsRef, senderPhone, senderName));
            } else {
                Toast.makeText(activity, activity.getString(R.string.penv), Toast.LENGTH_SHORT).show();
            }
        } else if (!activity.groupNameInput.getText().toString().trim().isEmpty()) {
            // The key is stored before the name is saved, because the save's completion handler
            // and the later download-URL write both build paths from pendingValue.
            String pushKey = activity.pendingValue = activity.requestsReference.push().getKey();
            activity.requestsReference.child(pushKey).child("pname").setValue(activity.groupNameInput.getText().toString().trim()).addOnCompleteListener(new ProfileSaveCompleteListener(activity));
            for (GroupMember member : activity.members) {
                Log.d("NOTIFICATION TAG", "Iterator: " + member.toString());
                if (member.isCheck()) {
                    // Only members marked checked are read, one single read per member.
                    FirebaseDatabase.getInstance().getReference("Users").child(member.getUid()).addListenerForSingleValueEvent(new GroupRequestListener(activity, senderName));
                }
            }
        } else {
            // A group without a name is not created.
            Toast.makeText(activity, activity.getString(R.string.oeno), Toast.LENGTH_SHORT).show();
        }
    }

    public AddSubmitListener(AddActivity activity, String senderName, String senderPhone) {
        this.activity = activity;
        this.senderName = senderName;
        this.senderPhone = senderPhone;
    }
}
