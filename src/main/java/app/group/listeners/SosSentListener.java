package app.group.listeners;

import android.widget.Toast;

import com.ixnodor.wheresapplk.Groups.GroupMapsActivity;
import c.a.d.q.b_2;

import org.json.JSONObject;

public final class SosSentListener implements b_2 {

    private final GroupMapsActivity activity;

    public SosSentListener(GroupMapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object obj) {
        GroupMapsActivity act = this.activity;
        JSONObject response = (JSONObject) obj;

        Toast.makeText(act, "SOS Message sent!", Toast.LENGTH_SHORT).show();

    }

}
