/*
 * Click handler that has Dexter check READ_EXTERNAL_STORAGE for the profile screen; the result
 * goes to ProfilePhotoPermissionListener, and request errors go to PermissionErrorListener, which
 * shows a toast.
 */
package app.listeners;

import android.view.View;

import com.ixnodor.wheresapplk.ProfileActivity;
import com.karumi.dexter.Dexter;

public final class StoragePermissionClickListener implements View.OnClickListener {
    public final ProfileActivity profileActivity;

    public StoragePermissionClickListener(ProfileActivity profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public final void onClick(View view) {
        ProfileActivity this_ = this.profileActivity;
        // onSameThread makes Dexter deliver the callbacks on the calling thread, which for a click
        // is the main thread.
        Dexter.withActivity(this_)
                .withPermission("android.permission.READ_EXTERNAL_STORAGE")
                .withListener(new ProfilePhotoPermissionListener(this_))
                .withErrorListener(new PermissionErrorListener(this_)).onSameThread().check();
    }
}
