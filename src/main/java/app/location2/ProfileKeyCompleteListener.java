/*
 * Stores the Firebase Cloud Messaging token under the signed-in user's "key" node once the token
 * request completes. A failed request is skipped without logging, and the "key" node is left as it
 * was.
 */
package app.location2;

import com.ixnodor.wheresapplk.SignupActivities.SignActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ProfileKeyCompleteListener implements OnCompleteListener {
    public final SignActivity activity;

    public ProfileKeyCompleteListener(SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task task) {
        if (task.isSuccessful()) {
            // getResult is read only after isSuccessful, because calling it on a failed task
            // throws.
            String key = (String) task.getResult();
            this.activity.databaseRef.child("Users").child(this.activity.currentUser.getUid()).child("key").setValue(key);
        }
    }
}
