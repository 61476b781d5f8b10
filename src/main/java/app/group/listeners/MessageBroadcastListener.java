package app.group.listeners;

import com.ixnodor.wheresapplk.Groups.GroupMessagesActivity;
import app.group.model.Contact;
import c.f.b.s.c_2;
import c.f.b.s.f_2;

import java.util.Map;

public final class MessageBroadcastListener implements f_2.b_2{
    private final GroupMessagesActivity activity;

    public MessageBroadcastListener(GroupMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(c_2 dataSnapshot, f_2 previousChildKey) {
        GroupMessagesActivity activity = this.activity;

        for (Map.Entry<String, Contact> entry : activity.userMap.entrySet()) {
            String ph = entry.getKey();
            Contact res = entry.getValue();
            if (!ph.equals(activity.currentUser.p0())) {
                activity.sendNotification("Sent a location", activity.senderName + " @" + activity.userName, res.getGkey(), activity.peerPhone);
            }
        }
    }

   }
