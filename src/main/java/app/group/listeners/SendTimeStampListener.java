package app.group.listeners;

import com.ixnodor.wheresapplk.Groups.GroupMessagesActivity;
import com.google.android.gms.tasks.OnSuccessListener;

public final class SendTimeStampListener implements OnSuccessListener {
    public final GroupMessagesActivity activity;

    public SendTimeStampListener(GroupMessagesActivity activity) {
        this.activity = activity;
    }

    /**
     * The result is ignored. The user's time entry under Users/<uid> gets the same value a sent
     * message uses for time.
     */
    @Override
    public final void onSuccess(Object obj) {
        GroupMessagesActivity groupMessagesActivity = this.activity;
        groupMessagesActivity.database.d(c.a.c.a.a_2.j("Users/").append(groupMessagesActivity.currentUser.p0()).toString()).i("time").m(c.f.b.s.p.a);
    }
}
