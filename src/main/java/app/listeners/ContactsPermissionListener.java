/*
 * Reacts to the contacts permission check started from the add screen: a grant opens the system
 * contact picker, a permanent denial shows a toast.
 */
package app.listeners;

import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.Toast;

import com.ixnodor.wheresapplk.AddActivity;
import com.ixnodor.wheresapplk.R;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class ContactsPermissionListener implements PermissionListener {

    public final AddActivity activity;
    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        Intent intent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
        // The picked contact returns to the activity's onActivityResult under request code 124,
        // which it must match.
        activity.startActivityForResult(intent, 124);
    }

    public ContactsPermissionListener(AddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        // An ordinary denial stays silent, so only permanent denials tell the user why nothing
        // opened.
        if (response.isPermanentlyDenied()) {
            Toast.makeText(activity, R.string.contacts_p, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        // No rationale is shown; the system request simply goes ahead.
        token.continuePermissionRequest();
    }
}
