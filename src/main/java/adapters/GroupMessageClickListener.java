package adapters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.group.model.ChatMessage;

/**
 * Tap on a place row of the group chat: opens the message's place in the maps app.
 */
public final class GroupMessageClickListener implements View.OnClickListener {
    public final GroupChatAdapter adapter;
    public final ChatMessage message;

    public GroupMessageClickListener(GroupChatAdapter adapter, ChatMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        try {
            String geoUri = "http://maps.google.com/maps?q=loc:" + message.getLat() + "," + message.getLon() + " (" + message.getMsg() + ")";
            Intent mapsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
            adapter.context.startActivity(mapsIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(adapter.context, "Please Install Google Maps ", Toast.LENGTH_LONG).show();
        }
    }
}
