/*
 * Starts the storage permission check for picking a group photo, sending the result to
 * StoragePermissionListener and any Dexter error to AddPermissionErrorListener.
 */
package app.listeners;

import android.view.View;

import com.ixnodor.wheresapplk.AddActivity;
import com.karumi.dexter.Dexter;

public final class GroupPhotoClickListener implements View.OnClickListener {
    public final AddActivity activity;
    @Override
    public final void onClick(View view) {
        // onSameThread delivers the callbacks on the thread that made this call.
        Dexter.withActivity(activity).withPermissions("android.permission.READ_EXTERNAL_STORAGE").withListener(new StoragePermissionListener(activity)).withErrorListener(new AddPermissionErrorListener(activity)).onSameThread().check();
    }

    public GroupPhotoClickListener(AddActivity activity) {
        this.activity = activity;
    }
}
