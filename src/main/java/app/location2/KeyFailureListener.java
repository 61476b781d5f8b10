/*
 * Failure callback for a Play services task started from KeyActivity. It shows a long "Error"
 * toast and ignores the exception's details.
 */
package app.location2;

import android.widget.Toast;

import com.ixnodor.wheresapplk.SignupActivities.KeyActivity;
import com.google.android.gms.tasks.OnFailureListener;

public final class KeyFailureListener implements OnFailureListener {
    public final KeyActivity activity;

    public KeyFailureListener(KeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception e) {
        Toast.makeText(activity.getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    }
}
