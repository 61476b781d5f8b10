/*
 * Dexter error callback for permission requests made from SignActivity. Whatever DexterError
 * arrives, it shows the same short "Error occurred! " toast through the application context.
 */
package app.location2;

import android.widget.Toast;

import com.ixnodor.wheresapplk.SignupActivities.SignActivity;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public final class SignPermissionErrorListener implements PermissionRequestErrorListener {
    public final SignActivity activity;

    @Override
    public final void onError(DexterError error) {
        Toast.makeText(activity.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    public SignPermissionErrorListener(SignActivity activity){
        this.activity=activity;
    }
}
