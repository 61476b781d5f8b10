package app.maps;

import com.ixnodor.wheresapplk.Singles.MessageActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.ServerValue;

public final class SaveTimeListener implements OnSuccessListener<Void> {
    public final MessageActivity activity;

    public SaveTimeListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Void result) {
        // If getUid() returns null the path becomes "Users/null", because StringBuilder appends null
        // as text.
        this.activity.database.getReference(new StringBuilder().append("Users/").append(this.activity.currentUser.getUid()).toString()).child("time").setValue(ServerValue.TIMESTAMP);
    }
}
