/*
 * On click, reads the database node whose path is the activity's phoneNumber once and hands the
 * result to LoginCheckListener.
 */
package app.location2;

import android.view.View;

import com.ixnodor.wheresapplk.SignupActivities.KeyActivity;
import com.google.firebase.database.FirebaseDatabase;

public final class KeyClickListener implements View.OnClickListener {
    public final KeyActivity activity;

    public KeyClickListener(KeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View yes) {
        KeyActivity activity = this.activity;
        // A single-value listener gets one callback with the current value and then detaches, so
        // each click issues a fresh read.
        FirebaseDatabase.getInstance().getReference(activity.phoneNumber).addListenerForSingleValueEvent(new LoginCheckListener(activity));

    }
}
