/*
 * Shows one group's chat. It reads the group's name, picture and member profiles from the Firebase
 * database and streams the newest messages of "GroupMsg/<group>" into a reversed RecyclerView.
 * Forty more messages are paged in when the user reaches the oldest end. The messages list, the
 * userMap of members and the adapter are shared by reference with GroupChatAdapter and the
 * listener classes that receive this activity. loadMessages needs messagesRef, messages and
 * adapter to exist first, which onCreate arranges. onResume and onPause write the user's Online
 * flag and set the static currentChatId.
 */
package com.ixnodor.wheresapplk.Groups;

import com.google.firebase.database.DatabaseError;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import developer.semojis.actions.EmojIconActions;
import androidx.appcompat.app.ActionBar;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import adapters.GroupChatAdapter;
import app.group.listeners.BackClickListener;
import app.group.listeners.ClearClickListener;
import app.group.listeners.CloseClickListener;
import app.group.listeners.ClosePopupClickListener;
import app.group.listeners.FcmMessageRequest;
import app.group.listeners.FinishClickListener;
import app.group.listeners.GroupMessagesErrorLogger;
import app.group.listeners.LocationMessageSender;
import app.group.listeners.LocationPickClickListener;
import app.group.listeners.MessageResponseListener;
import app.group.listeners.SendMessageClickListener;
import app.group.listeners.SendTimeStampListener;
import app.location.PlaceListener;
import app.group.model.ChatMessage;
import app.group.model.Contact;
import app.device.RequestManager;

import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import java.util.Iterator;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import com.ixnodor.wheresapplk.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;

import de.hdodenhof.circleimageview.CircleImageView;

import developer.semojis.Helper.EmojiconEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupMessagesActivity extends AppCompatActivity {

    /**
     * "no definded" marks that no group screen is in front. onResume sets it to the group key and
     * onPause puts the marker back; it is static, so it can be read without an instance.
     */
    public static String currentChatId = "no definded";
    /**
     * Static, so it outlives the activity; onDestroy clears it only while it still holds this
     * instance's LocationMessageSender.
     */
    public static PlaceListener messageCallback;
    public String peerPhone;
    public String userName;
    public String senderName;
    public String pendingText;
    /**
     * After the reversal in loadMessages, index 0 is the newest message, which the reverse layout
     * draws at the bottom.
     */
    public List<ChatMessage> messages;
    public GroupChatAdapter adapter;
    public DatabaseReference messagesRef;
    public EmojiconEditText messageInput;
    public FirebaseUser currentUser;

    //scroll
    public FloatingActionButton scrollDownButton;
    public FloatingActionButton littleFab;

    //textviews
    public TextView usernameView;
    public TextView lineView;
    public TextView timeView;

    //Toolbar Buttons
    public ImageButton backButton;

    //popup
    public View rootView;

    /**
     * Maps a member uid to a Contact. It is filled one entry at a time by asynchronous reads, and
     * the adapter holds the same map.
     */
    public HashMap<String, Contact> userMap;
    public FirebaseDatabase database;
    public RecyclerView recyclerView;
    public CircleImageView profileImage;
    public FloatingActionButton sendButton;
    public ImageView emojiButton;
    public EmojIconActions emojiPopup;

    /**
     * Updated on every scroll. firstVisible at or below 5 means the view is near the newest
     * messages; it starts at 0, so the first load scrolls to the bottom.
     */
    public int lastVisible;
    public int firstVisible;

    /**
     * Page size passed to limitToLast. It grows by 40 each time more history is needed: 40, 80,
     * 120 and so on.
     */
    public int messageLimit = 40;
    /** The page query that loadMessages listens to now, and its listener. */
    public Query messagesQuery;
    public ValueEventListener messagesListener;

    @Override
    public void attachBaseContext(Context base) {
        // The stored "lang" choice selects the code passed along with base before any resources
        // load. Any value other than "si" or "ta", including a missing one, goes through as "en".
        String lang = base.getSharedPreferences("uinfo", MODE_PRIVATE).getString("lang", "en");
        if (lang.equals("si")) {
            super.attachBaseContext(b.q.b0.a_2.z(base, "si"));
        } else if (lang.equals("ta")) {
            super.attachBaseContext(b.q.b0.a_2.z(base, "ta"));
        } else {
            super.attachBaseContext(b.q.b0.a_2.z(base, "en"));
        }
    }

    /**
     * Builds a data-only push payload addressed to one device token and queues it as a request
     * through RequestManager. The payload carries "gmsg" as title, plus the message, the sender
     * and the user name. The outer catch swallows every failure, so a push problem never
     * interrupts sending a chat message.
     */
    public final void sendNotification(String msgContent, String msgFrom, String token, String userName) {

        try {
            String url = "https://fcm.googleapis.com/fcm/send";

            JSONObject main = new JSONObject();
            JSONObject data = new JSONObject();
            JSONObject android = new JSONObject();
            try {
                data.put("title", "gmsg");
                data.put("message", msgContent);
                data.put("fr", msgFrom);
                data.put("uname", userName);

                android.put("ttl", "2419100s");
                android.put("priority", "high");

                main.put("to", token);
                main.put("data", data);
                main.put("android", android);
                main.put("priority", "high");

            } catch (JSONException e) {
                // JSON errors are only logged; the request is still queued with whatever fields
                // were put before the failure.
                Log.e("NOTIFICATION TAG", "onCreate: " + e.getMessage());
            }

            FcmMessageRequest strReq = new FcmMessageRequest(this, url, main, new MessageResponseListener(this), new GroupMessagesErrorLogger(this));
            RequestManager.getInstance(getApplicationContext()).addToRequestQueue(strReq);
        } catch (Exception ignored) {
        }
    }

    public final void loadMessages() {
        // A bigger page replaces the smaller one, whose listener would refill the list with less.
        if (messagesQuery != null) {
            // Detaching first leaves only one page listener at a time; otherwise an older, smaller
            // page could fire later and shrink the list back.
            messagesQuery.removeEventListener(messagesListener);
        }
        // limitToLast returns the newest messageLimit children in key order, oldest first; with
        // the limit at 40 that is the latest 40 messages.
        Query query = messagesRef.limitToLast(messageLimit);
        ValueEventListener childEventListener = new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot snapshot) {

                // Each snapshot holds the whole page, so the list is rebuilt from scratch;
                // appending instead would duplicate every message already shown.
                messages.clear();

                Iterator<DataSnapshot> iterator = snapshot.getChildren().iterator();

                while (iterator.hasNext()) {
                    DataSnapshot child = iterator.next();

                    ChatMessage chatMessage = child.getValue(ChatMessage.class);

                    messages.add(chatMessage);

                }
                // The reversal puts the newest message at index 0, which lines up with the reverse
                // layout so it sits at the bottom of the screen.
                Collections.reverse(messages);
                adapter.notifyDataSetChanged();
                // Jumps back to the newest message only when the view is already within 5 items of
                // it. This keeps someone reading older messages in place when new data or a bigger
                // page arrives.
                if (firstVisible <= 5) {

                    recyclerView.scrollToPosition(0);


                }
            }


            @Override
            public void onCancelled(DatabaseError error) {

            }


        };

        // register the listener on the limited query
        messagesQuery = query;
        messagesListener = childEventListener;
        query.addValueEventListener(childEventListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        database = FirebaseDatabase.getInstance();


        Bundle groupbundle = getIntent().getExtras();
        // "pno" is the group key used in every database path below and, through its hashCode, as a
        // notification id.
        peerPhone = groupbundle.getString("pno");
        userName = groupbundle.getString("name");
        groupbundle.getString("dpurl");

        // A one-shot read that replaces the intent's name with the stored "pname" and loads
        // "dpURL" into the header image. The same placeholder is shown while loading and when
        // loading fails.
        database.getReference("Groups").child(peerPhone).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                userName = snapshot.child("pname").getValue(String.class);
                usernameView.setText(userName);


                Glide.with(getApplicationContext()).load(snapshot.child("dpURL").getValue(String.class)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.contatctmani).error(R.drawable.contatctmani)).into(profileImage);

            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });


        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes any notification posted with the group key's hashCode as its id.
        notificationManager.cancel(peerPhone.hashCode());

        //Textviews
        usernameView = findViewById(R.id.username);
        lineView = findViewById(R.id.line);

        //Buttons
        backButton = findViewById(R.id.backbtn);

        //FABS
        scrollDownButton = findViewById(R.id.fab_to_down);

        rootView = findViewById(R.id.root_view);
        emojiButton = findViewById(R.id.emoji_btn);

        littleFab = findViewById(R.id.fablittle);
        TextView uusernameView = findViewById(R.id.uusername);

        sendButton = findViewById(R.id.btn_send);
        Button addToButton = findViewById(R.id.addtobut);
        messageInput = findViewById(R.id.text_send);

        //imageviews
        profileImage = findViewById(R.id.profileImage4);

        //time
        timeView = findViewById(R.id.chat_time);

        //location
        ImageView locationButton = findViewById(R.id.location_picker);

        lineView.setVisibility(View.GONE);
        messageInput.setEmojiconSize(50);

        messages = new ArrayList<>();
        messagesRef = database.getReference("GroupMsg/" + peerPhone);
        // keepSynced keeps this group's local cache current even without an attached listener, so
        // re-querying with a larger limit can be answered from that cache.
        messagesRef.keepSynced(true);

        emojiPopup = new EmojIconActions(this, rootView, messageInput, emojiButton);

        emojiPopup.ShowEmojIcon();

        emojiPopup.setIconsIds(R.drawable.ic_action_keyboard, R.drawable.ic_tag_faces_black_24dp);

        emojiPopup.setKeyboardListener(new EmojIconActions.KeyboardListener() {
            @Override
            public void onKeyboardOpen() {

            }

            @Override
            public void onKeyboardClose() {

            }
        });
        locationButton.setOnClickListener(new LocationPickClickListener(this));


        userMap = new HashMap<>();
        // A two-level read: the group's Users children give member uids, and each uid starts its
        // own read of Users/<uid>. Contacts arrive independently and the adapter refreshes after
        // each one, so names and pictures fill in as they load.
        database.getReference("Groups").child(peerPhone).child("Users").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {



                Iterator<DataSnapshot> iterator = snapshot.getChildren().iterator();
                while (iterator.hasNext()) {
                    DataSnapshot child = iterator.next();
                    Log.d("NOTIFICATION TAG", "onDataChange g: " + snapshot);
                    database.getReference("Users").child(child.getKey()).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            Contact contact = new Contact(snapshot.getKey(), snapshot.child("dpURL").getValue(String.class), snapshot.child("pname").getValue(String.class), snapshot.child("phoneNumber").getValue(String.class), snapshot.child("key").getValue(String.class));
                            userMap.put(snapshot.getKey(), contact);
                            Log.d("NOTIFICATION TAG", "onDataChange g: " + snapshot);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onCancelled(DatabaseError error) {

                        }
                    });
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
        //Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        actionBar.setTitle(" ");
        toolbar.setNavigationOnClickListener(new CloseClickListener(this));


        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setStackFromEnd(false);
        // With a reversed layout, position 0 is drawn at the bottom. Scrolling direction -1
        // therefore leads toward older messages and direction 1 toward the newest.
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Once the view can no longer move toward the newest message and has stopped, it
                // is at the bottom, so the date label and the jump button are hidden.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    timeView.setVisibility(View.GONE);
                    scrollDownButton.hide();
                }
                // The top is reached only after the oldest loaded message is in view, which is
                // where the next page is requested.
                if (!recyclerView.canScrollVertically(-1) && newState == RecyclerView.SCROLL_STATE_IDLE) {

                    // More is loaded only while the limit is at most 40 above what arrived and at
                    // least 40 arrived. Example: limit 40 with 40 messages becomes 80. If only 50
                    // exist, 80 - 50 = 30 allows one more step to 120, and then 120 - 50 = 70
                    // stops further loads.
                    if (messageLimit - messages.size() <= 40 && messages.size() >= 40) {
                        messageLimit += 40;
                        loadMessages();
                        Log.d("NOTIFICATION TAG", "onScrolled: " + messageLimit);

                    }

                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!messages.isEmpty()) {
                    // Under the reverse layout, the last visible position is the topmost one,
                    // meaning the oldest message on screen, whose time feeds the floating date
                    // label.
                    lastVisible = layoutManager.findLastVisibleItemPosition();
                    firstVisible = layoutManager.findFirstVisibleItemPosition();

                    int lastView = layoutManager.findLastCompletelyVisibleItemPosition();
                    int firstView = layoutManager.findFirstCompletelyVisibleItemPosition();
                    Log.d("NOTIFICATION TAG", "onScrolled: "
                            + "currentLastVisible: " + lastView
                            + " currentFirstVisible: " + firstView);


                    String tv = b.q.b0.a_2.F(GroupMessagesActivity.this, messages.get(lastVisible).getTime());
                    // The label is hidden whenever the returned text equals "Today"; otherwise its
                    // text is updated and it is made visible only during an upward scroll.
                    if (!tv.equals("Today")) {
                        if (dy < 0) {
                            timeView.setVisibility(View.VISIBLE);
                        }
                        timeView.setText(tv);
                    } else {
                        timeView.setVisibility(View.GONE);
                    }

                    if (dy < 0) {//scroll up
                        // An earlier trigger while scrolling up: when the topmost index is exactly
                        // 5 below the limit, for example 35 with limit 40, the same page check
                        // runs before the top is reached.
                        if (messageLimit - lastVisible == 5) {

                            if (messageLimit - messages.size() <= 40 && messages.size() >= 40) {

                                messageLimit += 40;
                                loadMessages();
                                Log.d("NOTIFICATION TAG", "onScrolled: " + messageLimit);

                            }
                        }
                    }
                    if (dy < 0) {//scroll up
                        // The jump-to-newest button appears once more than 5 items separate the
                        // view from the newest message, and it hides again when scrolling down
                        // brings that gap under 5.
                        if (firstVisible > 5) {
                            scrollDownButton.show();
                        }
                    }
                    if (dy > 0) {//scroll down
                        if (firstVisible < 5) {
                            scrollDownButton.hide();
                        }
                    }


                }
            }
        });

        DatabaseReference offlineRef = database.getReference("Users/" + currentUser.getUid()).child("Online");
        // onDisconnect registers a write of Online = false that the server applies when this
        // client's connection drops, which covers exits where onPause never runs.
        offlineRef.onDisconnect().setValue(false).addOnSuccessListener(new SendTimeStampListener(this));

        database.getReference("Users/" + currentUser.getUid()).child("pname").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {


                senderName = snapshot.getValue(String.class);


            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
        messageInput.setOnClickListener(new ClosePopupClickListener(this));
        sendButton.setOnClickListener(new SendMessageClickListener(this));

        // Replaced each time a group screen is created; onDestroy clears it only if it still
        // belongs to this instance.
        messageCallback = new LocationMessageSender(this);

        scrollDownButton.bringToFront();
        littleFab.bringToFront();

        // The adapter holds the same list and map objects, so refills in loadMessages and every
        // userMap.put appear once notifyDataSetChanged is called.
        adapter = new GroupChatAdapter(this, messages, userMap);

        recyclerView.setAdapter(adapter);

        // Must run after the adapter is set, because the page listener calls
        // adapter.notifyDataSetChanged.
        loadMessages();

        scrollDownButton.setOnClickListener(new ClearClickListener(this));
        backButton.setOnClickListener(new FinishClickListener(this));
        profileImage.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing resets the open-chat marker, writes Online = false and records a server-side
        // timestamp under "time".
        currentChatId = "no definded";
        DatabaseReference statusRef = database.getReference("Users/" + currentUser.getUid()).child("Online");
        statusRef.setValue(false);
        DatabaseReference offlineTimeRef = database.getReference("Users/" + currentUser.getUid()).child("time");
        offlineTimeRef.keepSynced(true);
        offlineTimeRef.setValue(ServerValue.TIMESTAMP);
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle groupbundle = getIntent().getExtras();
        // Reads the group key again from the launch intent and records it as the open chat, then
        // marks the user online.
        peerPhone = groupbundle.getString("pno");
        currentChatId = peerPhone;
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        DatabaseReference statusRef = database.getReference("Users/" + currentUser.getUid()).child("Online");
        statusRef.setValue(true);

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the current page listener so database updates stop reaching the messages list
        // of a destroyed screen.
        messagesQuery.removeEventListener(messagesListener);
        // The static callback must not keep a closed screen alive.
        if (messageCallback instanceof LocationMessageSender && ((LocationMessageSender) messageCallback).activity == this) {
            messageCallback = null;
        }
    }
}
