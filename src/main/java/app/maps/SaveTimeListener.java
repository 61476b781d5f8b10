package app.maps;

import com.ixnodor.wheresapplk.Singles.MessageActivity;
import com.google.android.gms.tasks.OnSuccessListener;

public final class SaveTimeListener implements OnSuccessListener<Void> {
    public final MessageActivity activity;

    public SaveTimeListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Void result) {
        // If p0() returns null the path becomes "Users/null", because StringBuilder appends null
        // as text.
        this.activity.database.d(new StringBuilder().append("Users/").append(this.activity.currentUser.p0()).toString()).i("time").m(c.f.b.s.p.a);
    }
}
