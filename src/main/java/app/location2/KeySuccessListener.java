/*
 * Success callback for a task started from KeyActivity. It ignores the task result and only shows
 * a long toast announcing that the SMS retriever has started.
 */
package app.location2;

import android.widget.Toast;

import com.ixnodor.wheresapplk.SignupActivities.KeyActivity;
import com.google.android.gms.tasks.OnSuccessListener;

public final class KeySuccessListener implements OnSuccessListener {
    public final KeyActivity activity;

    public KeySuccessListener(KeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object obj) {
        KeyActivity activity = this.activity;
        Toast.makeText(activity.getApplicationContext(), "SMS Retriever starts", Toast.LENGTH_LONG).show();
    }
}
