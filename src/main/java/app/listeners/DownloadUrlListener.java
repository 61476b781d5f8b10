/*
 * Stores the uploaded group photo's download address in the group's request entry once Storage
 * returns it.
 */
package app.listeners;

import android.net.Uri;

import com.ixnodor.wheresapplk.AddActivity;
import com.google.android.gms.tasks.OnSuccessListener;

public final class DownloadUrlListener implements OnSuccessListener {
    public final AddActivity activity;
    @Override
    public final void onSuccess(Object url) {
        // The path reuses the push key kept in pendingValue when the group entry was created.
        activity.requestsReference.child(activity.pendingValue).child("dpURL").setValue(((Uri) url).toString());
    }

    public DownloadUrlListener(AddActivity activity) {
        this.activity = activity;
    }
}
