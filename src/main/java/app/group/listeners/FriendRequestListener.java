package app.group.listeners;

import android.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.ixnodor.wheresapplk.Groups.GroupSettingsActivity;
import com.ixnodor.wheresapplk.R;
import app.group.model.GroupMember;
import app.device.RequestManager;
import c.f.b.s.b_2;
import c.f.b.s.c_2;
import c.f.b.s.h_2;
import c.f.b.s.r;
import c.f.b.s.v.a1.p.a_2;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendRequestListener implements r {
    private final GroupSettingsActivity activity;
    private final GroupMember requestData;
    private final String groupId;


    public FriendRequestListener(GroupSettingsActivity activity, GroupMember requestData, String groupId) {
        this.activity = activity;
        this.requestData = requestData;
        this.groupId = groupId;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void b(b_2 snapshot) {
        if(snapshot.a("phoneNumber").b()) {
            String phone = snapshot.d();
            if (requestData.isCheck()) {
                activity.pictureUrl = a_2.b(snapshot.a("key").a.d.getValue(), String.class);
                h_2.b()
                        .d("request")
                        .i(phone)
                        .i(activity.phoneNumber)
                        .m("gno");

                h_2.b()
                        .d("Groups")
                        .i(activity.phoneNumber).i("Users")
                        .i(phone)
                        .m("yes");

                try {
                    JSONObject notification = new JSONObject();
                    JSONObject notificationBody = new JSONObject();
                    JSONObject androidConfig = new JSONObject();
                    try {
                        notificationBody.put("ti", "grp_edit");
                        notificationBody.put("title", activity.groupName);
                        notificationBody.put("message", "You have a friend request");
                        notificationBody.put("fr", groupId);
                        androidConfig.put("ttl", "2419100s");
                        androidConfig.put("priority", "high");
                        notification.put("to", activity.pictureUrl);
                        notification.put("data", notificationBody);
                        notification.put("android", androidConfig);
                        notification.put("priority", "high");
                    } catch (JSONException e) {
                        Log.e("NOTIFICATION TAG", "onCreate: " + e.getMessage());
                    }
                    FcmRequest request = new FcmRequest(activity, "https://fcm.googleapis.com/fcm/send", notification,
                            new SettingsNotificationResponseListener(activity), NoopErrorListener.INSTANCE);
                    RequestManager.getInstance(activity.getApplicationContext()).addToRequestQueue(request);
                } catch (Exception e) {
                }
                Toast.makeText(activity, activity.getString(R.string.reqsent), Toast.LENGTH_SHORT).show();
            } else {
                h_2.b()
                        .d("request")
                        .i(phone)
                        .i(activity.phoneNumber)
                        .l();
                h_2.b()
                        .d("Groups")
                        .i(activity.phoneNumber).i("Users")
                        .i(phone)
                        .l();
            }
        }
        else
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(activity.getString(R.string.invitetet));
            builder.setCancelable(true);

            builder.setPositiveButton(
                    "OK",new ShareAppClickListener(FriendRequestListener.this));

            AlertDialog alert11 = builder.create();
            alert11.show();
        }
    }

    @Override
    public void a(c_2 error) {
    }
}
