/*
 * Error callback for a Dexter permission request made from AddActivity; whatever DexterError
 * arrives, it shows the same short toast and takes no other action.
 */
package app.listeners;

import android.widget.Toast;

import com.ixnodor.wheresapplk.AddActivity;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public final class AddPermissionErrorListener implements PermissionRequestErrorListener {
    public final AddActivity addActivity;

    public AddPermissionErrorListener(AddActivity addActivity) {
        this.addActivity = addActivity;
    }

    @Override
    public final void onError(DexterError error) {
        AddActivity this_ = this.addActivity;
        // The error value is not read, and the toast is built on the application context rather
        // than on the activity itself.
        Toast.makeText(this_.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }
}
