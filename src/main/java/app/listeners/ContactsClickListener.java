/*
 * Asks Dexter for the contacts read permission on a button click and lets
 * ContactsPermissionListener open the contact picker once it is granted.
 */
package app.listeners;

import android.view.View;

import com.ixnodor.wheresapplk.AddActivity;
import com.karumi.dexter.Dexter;

public final class ContactsClickListener implements View.OnClickListener {
    public final AddActivity activity;
    @Override
    public final void onClick(View view) {
        Dexter.withActivity(activity).withPermission("android.permission.READ_CONTACTS").withListener(new ContactsPermissionListener(activity)).check();
    }

    public ContactsClickListener(AddActivity activity) {
        this.activity = activity;
    }
}
