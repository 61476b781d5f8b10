package adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.group.model.ChatMessage;

/**
 * Tap on a place row of the one-to-one chat: opens the message's place in the maps app.
 */
public final class MessageClickListener implements View.OnClickListener {
    public final ChatMessageAdapter adapter;
    public final ChatMessage message;

    public MessageClickListener(ChatMessageAdapter adapter, ChatMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        openPlace(adapter.context, message);
    }

    /** Opens a place message in the maps app; shared with the group chat's GroupMessageClickListener. */
    static void openPlace(Context context, ChatMessage message) {
        try {
            String geoUri = "http://maps.google.com/maps?q=loc:" + message.getLat() + "," + message.getLon() + " (" + message.getMsg() + ")";
            Intent mapsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
            context.startActivity(mapsIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "Please Install Google Maps ", Toast.LENGTH_LONG).show();
        }
    }
}
