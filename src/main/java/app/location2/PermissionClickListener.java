/*
 * Click handler that asks, through Dexter, for permission to read external storage and runs the
 * check on the calling thread. SignPermissionListener receives the grant or denial, and
 * SignPermissionErrorListener receives errors in the request itself.
 */
package app.location2;

import android.view.View;

import com.ixnodor.wheresapplk.SignupActivities.SignActivity;
import com.karumi.dexter.Dexter;

public final class PermissionClickListener implements View.OnClickListener {
    public final SignActivity activity;

    public PermissionClickListener(SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Dexter.withActivity(this.activity).withPermission("android.permission.READ_EXTERNAL_STORAGE").withListener(new SignPermissionListener(this.activity)).withErrorListener(new SignPermissionErrorListener(this.activity)).onSameThread().check();
    }
}
