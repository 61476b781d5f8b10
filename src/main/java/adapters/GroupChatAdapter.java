/*
 * RecyclerView adapter for a group chat. It picks one of four row layouts by whether a message's
 * side equals the signed-in user's uid and whether the message has a non-zero position.
 * getItemViewType, onCreateViewHolder and onBindViewHolder use the same 0–3 code scheme as the
 * one-to-one adapter. Every row also shows the sender's name, looked up in map and coloured from
 * that name's hash. Location rows get a MapView fed by PositionMapReadyCallback and a
 * GroupMessageClickListener. showTime compares each row's time with the next message's to show or
 * hide the chatTime header.
 */
package adapters;

import com.google.firebase.auth.FirebaseUser;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.group.model.ChatMessage;
import app.group.model.Contact;

import b.q.b0.a_2;

import com.ixnodor.wheresapplk.R;
import com.google.android.gms.maps.MapView;
import com.google.firebase.auth.FirebaseAuth;

import developer.semojis.Helper.EmojiconTextView;

import java.util.HashMap;
import java.util.List;

public class GroupChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<ChatMessage> messages;
    /**
     * Keyed by a message's side value; a sender with no entry gets an empty name.
     */
    public final HashMap<String, Contact> map;

    public GroupChatAdapter(Context context, List<ChatMessage> messages, HashMap<String, Contact> map) {
        this.context = context;
        this.messages = messages;
        this.map = map;
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so messages must be non-null.
        return this.messages.size();
    }

    /**
     * FirebaseAuth is queried on every call, so a signed-in user is needed whenever rows are laid
     * out. Codes: 0 another member's text, 1 own text, 2 another member's location, 3 own
     * location.
     */
    @Override
    public int getItemViewType(int position) {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        ChatMessage m = messages.get(position);

        // Messages sent by the signed-in user go on the right; a 0/0 position means a plain text message
        if (messages.get(position).getLat() == 0.0 && messages.get(position).getLon() == 0.0) {
            if (m.getSide().equals(currentUser.getUid())) {
                return 1;
            } else {
                return 0;
            }
        } else {
            if (m.getSide().equals(currentUser.getUid())) {
                return 3;
            }
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Code 2 reaches the final branch together with any other unmatched code.
        if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.g_chat_item_right, parent, false);
            return new GroupMessageViewHolder(view);
        } else if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.g_chat_item_left, parent, false);
            return new GroupMessageViewHolder(view);
        } else if (viewType == 3) {
            view = LayoutInflater.from(context).inflate(R.layout.g_location_item_right, parent, false);
            return new GroupLocationViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.g_location_item_left, parent, false);
            return new GroupLocationViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ChatMessage message = messages.get(position);
        switch (holder.getItemViewType()) {
            case 0:
            case 1:
                GroupMessageViewHolder groupMessageViewHolder = (GroupMessageViewHolder) holder;
                groupMessageViewHolder.messageText.setText(message.getMsg());
                groupMessageViewHolder.timeText.setText(a_2.H(message.getTime()));

                // Starts empty, so a sender missing from map shows a blank name.
                String name = "";
                // When side is null, the name label is not touched and keeps whatever an earlier
                // bind put there.
                if (message.getSide() != null) {
                    if (this.map.get(message.getSide()) != null) {
                        Contact c = this.map.get(message.getSide());
                        assert c != null;
                        name = c.getName();
                    }
                    groupMessageViewHolder.memberName.setText(name);
                    Log.d("TAG", "onBindViewHolder2: " + Math.abs(name.hashCode()));

                    // Colour derived from the member's name so each member keeps the same colour
                    groupMessageViewHolder.memberName.setTextColor(Color.parseColor(String.format("#%06X", (0xFFFFFF & name.hashCode()))));
                }
                // A value of 0 means there is no next message; only the last row keeps it and so
                // always shows its header.
                long nextMessageTme = 0L;
                if (position + 1 <= messages.size() - 1) {
                    nextMessageTme = messages.get(position + 1).getTime();
                }
                showTime(message.getTime(), nextMessageTme, groupMessageViewHolder.chatTime);
                break;

            case 2:
            case 3:
                GroupLocationViewHolder groupLocationViewHolder = (GroupLocationViewHolder) holder;
                groupLocationViewHolder.messageText.setText(message.getMsg());
                groupLocationViewHolder.timeText.setText(a_2.H(message.getTime()));
                String name2 = "";
                if (message.getSide() != null) {
                    if (this.map.get(message.getSide()) != null) {
                        Contact c = this.map.get(message.getSide());
                        assert c != null;
                        name2 = c.getName();
                    }


                    groupLocationViewHolder.memberName.setText(name2);
                    Log.d("TAG", "onBindViewHolder2: " + Math.abs(name2.hashCode()));

                    // Uses the same colour rule as text rows, so a member's name has the same
                    // colour in both kinds of row.
                    groupLocationViewHolder.memberName.setTextColor(Color.parseColor(String.format("#%06X", (0xFFFFFF & name2.hashCode()))));

                }

                // onCreate(null) runs on every bind, including recycled holders; the null check
                // covers a layout without R.id.map.
                if (groupLocationViewHolder.mapView != null) {
                    groupLocationViewHolder.mapView.onCreate(null);
                    groupLocationViewHolder.mapView.getMapAsync(new PositionMapReadyCallback(message));
                }
                // A fresh listener is set on each bind, so a recycled row never keeps an older
                // message's click target.
                groupLocationViewHolder.itemView.setOnClickListener(new GroupMessageClickListener(this, message));
                long nextMessageTme2 = 0L;
                if (position + 1 <= messages.size() - 1) {
                    nextMessageTme2 = messages.get(position + 1).getTime();
                }
                showTime(message.getTime(), nextMessageTme2, groupLocationViewHolder.chatTime);
                break;
        }
    }

    /**
     * Same rule as ChatMessageAdapter.showTime: shown when nextMessageTime is 0 or when the a_2.t
     * strings differ, otherwise GONE with empty text. Example: equal strings for rows 2 and 3 hide
     * row 2's header.
     */
    public final void showTime(long currentMessageTime, long nextMessageTime, TextView chatTime) {
        if (nextMessageTime == 0) {
            chatTime.setVisibility(View.VISIBLE);
            chatTime.setText(a_2.F(context, currentMessageTime));
        } else {
            String currentMessageDateAndMonth = a_2.t(currentMessageTime);
            String nextMessageDateAndMonth = a_2.t(nextMessageTime);
            if (currentMessageDateAndMonth.equals(nextMessageDateAndMonth)) {
                chatTime.setVisibility(View.GONE);
                chatTime.setText("");
            } else {
                chatTime.setVisibility(View.VISIBLE);
                chatTime.setText(a_2.F(context, currentMessageTime));
            }
        }
    }

    /**
     * Location row views. There is no seen icon, unlike the one-to-one rows; member_name holds the
     * sender label.
     */
    public static class GroupLocationViewHolder extends RecyclerView.ViewHolder {
        public EmojiconTextView messageText;
        public TextView timeText;
        public TextView memberName;
        public MapView mapView;
        public TextView chatTime;

        public GroupLocationViewHolder(View view) {
            super(view);
            messageText = (EmojiconTextView) view.findViewById(R.id.show_message);
            messageText.setEmojiconSize(65);
            timeText = (TextView) view.findViewById(R.id.ago);
            memberName = (TextView) view.findViewById(R.id.member_name);
            mapView = (MapView) view.findViewById(R.id.map);
            chatTime = (TextView) view.findViewById(R.id.chat_time);
        }
    }

    /**
     * Text row views; these match GroupLocationViewHolder except for the MapView.
     */
    public static class GroupMessageViewHolder extends RecyclerView.ViewHolder {
        public EmojiconTextView messageText;
        public TextView timeText;
        public TextView memberName;
        public TextView chatTime;

        public GroupMessageViewHolder(View view) {
            super(view);
            messageText = (EmojiconTextView) view.findViewById(R.id.show_message);
            messageText.setEmojiconSize(65);
            timeText = (TextView) view.findViewById(R.id.ago);
            memberName = (TextView) view.findViewById(R.id.member_name);
            chatTime = (TextView) view.findViewById(R.id.chat_time);
        }
    }

}
