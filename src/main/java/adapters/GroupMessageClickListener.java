package adapters;

import android.view.View;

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
        MessageClickListener.openPlace(adapter.context, message);
    }
}
