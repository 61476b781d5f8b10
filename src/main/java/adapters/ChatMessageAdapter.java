/*
 * RecyclerView adapter for a one-to-one chat. Each message gets one of four row layouts, chosen by
 * its side value and by whether it has a non-zero position, and the row is then filled in.
 * getItemViewType returns codes 0–3. onCreateViewHolder turns each code into a layout and holder
 * class, and onBindViewHolder casts the holder back by the same code, so all three must keep the
 * same numbering. Location rows host a MapView fed by LocationMapReadyCallback and get a
 * MessageClickListener. Every row passes its own time and the next message's time to showTime,
 * which decides whether its chatTime view is shown.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.group.model.ChatMessage;

import b.q.b0.a_2;

import com.ixnodor.wheresapplk.R;
import com.google.android.gms.maps.MapView;

import developer.semojis.Helper.EmojiconTextView;

import java.util.List;

public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Inflates every row layout and is passed to a_2.F when a time header is filled.
     */
    public final Context context;
    /**
     * Stored by reference, so changes the owner makes to this list show once the adapter is
     * notified.
     */
    public final List<ChatMessage> messages;

    public ChatMessageAdapter(Context context, List<ChatMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        List<ChatMessage> list = this.messages;
        // A null list reports zero rows, so RecyclerView requests no views.
        return list != null ? list.size() : 0;
    }

    /**
     * Codes: 0 left text, 1 right text, 2 left location, 3 right location. Only lat and lon both
     * exactly 0.0 count as text. Example: side "2" with lat 6.9 and lon 0.0 gives 3, and side "1"
     * with lat and lon both 0.0 gives 0.
     */
    @Override
    public int getItemViewType(int position) {
        ChatMessage m = messages.get(position);

        // Side "2" marks the right-hand bubble; a 0/0 position means a plain text message
        if (messages.get(position).getLat() == 0.0 && messages.get(position).getLon() == 0.0) {
            if (m.getSide().equals("2")) {
                return 1;
            } else {

                return 0;
            }
        } else {
            if (m.getSide().equals("2")) {
                return 3;
            }

            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Code 2 has no branch of its own; it and any other unmatched code fall through to the
        // left location layout.
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.chat_item_right, parent, false);
            return new MessageViewHolder(view);
        } else if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.chat_item_left, parent, false);
            return new MessageViewHolder(view);
        } else if (viewType == 3) {
            view = LayoutInflater.from(context).inflate(R.layout.location_item_right, parent, false);
            return new LocationViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.location_item_left, parent, false);
            return new LocationViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The switch uses the holder's own type, which is the code getItemViewType gave for this
        // position when the holder was created.
        final ChatMessage message = messages.get(position);
        switch (holder.getItemViewType()) {
            case 0:
            case 1:
                MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
                messageViewHolder.messageText.setText(message.getMsg());
                messageViewHolder.timeText.setText(a_2.H(message.getTime()));
                // Seen levels 3 and 2 each get their own double-check icon; any other value shows
                // the single-check icon.
                if (message.getSeen() == 3) {
                    messageViewHolder.seenIcon.setBackgroundResource(R.drawable.ic_done_all_black_24dp);
                } else if (message.getSeen() == 2) {
                    messageViewHolder.seenIcon.setBackgroundResource(R.drawable.ic_done_all_dele_24dp);
                } else {
                    messageViewHolder.seenIcon.setBackgroundResource(R.drawable.ic_done_black_24dp);
                }
                // A value of 0 means there is no next message. The test is true for every row but
                // the last: with 5 messages, position 4 gives 5 <= 4, which is false, so the last
                // row always keeps 0 and shows its header.
                long nextMessageTme = 0L;
                if (position + 1 <= messages.size() - 1) {
                    nextMessageTme = messages.get(position + 1).getTime();
                }
                showTime(message.getTime(), nextMessageTme, messageViewHolder.chatTime);
                break;
            case 2:
            case 3:
                LocationViewHolder locationViewHolder = (LocationViewHolder) holder;
                locationViewHolder.messageText.setText(message.getMsg());
                locationViewHolder.timeText.setText(a_2.H(message.getTime()));
                if (message.getSeen() == 3) {
                    locationViewHolder.seenIcon.setBackgroundResource(R.drawable.ic_done_all_black_24dp);
                } else if (message.getSeen() == 2) {
                    locationViewHolder.seenIcon.setBackgroundResource(R.drawable.ic_done_all_dele_24dp);
                } else {
                    locationViewHolder.seenIcon.setBackgroundResource(R.drawable.ic_done_black_24dp);
                }

                // onCreate(null) runs on every bind, including rebinds of recycled holders; the
                // null check covers a layout where findViewById found no R.id.map.
                if (locationViewHolder.mapView != null) {
                    locationViewHolder.mapView.onCreate(null);
                    locationViewHolder.mapView.getMapAsync(new LocationMapReadyCallback(message));
                }
                // A fresh listener is set on each bind, so a recycled row never keeps the previous
                // message's click target.
                locationViewHolder.itemView.setOnClickListener(new MessageClickListener(this, message));
                long nextMessageTme2 = 0L;
                if (position + 1 <= messages.size() - 1) {
                    nextMessageTme2 = messages.get(position + 1).getTime();
                }
                showTime(message.getTime(), nextMessageTme2, locationViewHolder.chatTime);
                break;
        }
    }

    /**
     * Shows the header when nextMessageTime is 0, or when the two times give different a_2.t
     * strings. It hides the header with GONE when the strings match. Example: if rows 3 and 4 give
     * equal strings, row 3 hides its header, and row 4 decides by comparing with row 5. A real
     * next time of 0 is treated as no next message.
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
                // The text is emptied as well, so the hidden view holds nothing from an earlier
                // bind.
                chatTime.setText("");
            } else {
                chatTime.setVisibility(View.VISIBLE);
                chatTime.setText(a_2.F(context, currentMessageTime));
            }
        }
    }

    /**
     * Holds the same views as MessageViewHolder plus the MapView; every lookup happens once, when
     * the holder is built.
     */
    public static class LocationViewHolder extends RecyclerView.ViewHolder {
        public EmojiconTextView messageText;
        public TextView timeText;
        public ImageView seenIcon;
        public MapView mapView;
        public TextView chatTime;

        public LocationViewHolder(View view) {
            super(view);
            messageText = (EmojiconTextView) view.findViewById(R.id.show_message);
            // Emoji size is fixed at construction; binding only changes the text.
            messageText.setEmojiconSize(65);
            timeText = (TextView) view.findViewById(R.id.ago);
            seenIcon = (ImageView) view.findViewById(R.id.seen);
            mapView = (MapView) view.findViewById(R.id.map);
            chatTime = (TextView) view.findViewById(R.id.chat_time);
        }
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        public EmojiconTextView messageText;
        public TextView timeText;
        public ImageView seenIcon;
        public TextView chatTime;

        public MessageViewHolder(View view) {
            super(view);
            messageText = (EmojiconTextView) view.findViewById(R.id.show_message);
            messageText.setEmojiconSize(65);
            timeText = (TextView) view.findViewById(R.id.ago);
            seenIcon = (ImageView) view.findViewById(R.id.seen);
            chatTime = (TextView) view.findViewById(R.id.chat_time);
        }
    }

}
