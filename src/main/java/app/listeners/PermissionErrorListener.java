/*
 * Error callback for the Dexter storage permission check started by
 * StoragePermissionClickListener; every DexterError gives the same short toast, shown with the
 * profile activity as context.
 */
package app.listeners;

import android.widget.Toast;

import com.ixnodor.wheresapplk.ProfileActivity;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public final class PermissionErrorListener implements PermissionRequestErrorListener {
    public final ProfileActivity profileActivity;

    public PermissionErrorListener(ProfileActivity profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public final void onError(DexterError error) {
        ProfileActivity this_ = this.profileActivity;
        Toast.makeText(this_, "Error occurred! ", Toast.LENGTH_SHORT).show();
    }
}
