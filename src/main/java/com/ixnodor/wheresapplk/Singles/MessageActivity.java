/*
 * Runs a one-to-one chat screen between the signed-in user and the peer whose number arrives as
 * the "pno" intent extra. onCreate wires the views and opens three database paths:
 * message/<uid>/<peer>, message/<peer>/<uid> and Users/<peer>. loadMessages then fills the shared
 * messages list, and the ChatMessageAdapter draws it in a reversed RecyclerView. Scrolling toward
 * older messages raises pageSize by 40 and reloads. onResume and onPause bracket the visible
 * period: they set this user's Online flag and time, start and stop a 10-second status timer, and
 * add and remove the listener on messageRef. Sending, location messages and push requests are
 * handed to listener objects built with this activity.
 */
package com.ixnodor.wheresapplk.Singles;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.device.RequestManager;
import adapters.ChatMessageAdapter;
import app.maps.MessageSeenListener;
import app.maps.FcmPushRequest;
import app.maps.MessageCloseListener;
import app.maps.StatusUpdateRunnable;
import app.maps.SendMessageClickListener;
import app.maps.PopupDismissClickListener;
import app.maps.LocationMessageListener;
import app.maps.JsonResponseListener;
import app.maps.ResetChatClickListener;
import app.maps.CloseMessageClickListener;
import app.maps.SaveTimeListener;
import app.maps.OpenLocationPickClickListener;
import app.maps.IgnoreErrorListener;
import app.maps.FinishMessageClickListener;
import app.location.PlaceListener;
import app.group.model.ChatMessage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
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
import developer.semojis.actions.EmojIconActions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends AppCompatActivity {

    /**
     * Root layout, passed to the emoji keyboard helper as its anchor view.
     */
    public View rootView;
    public ImageButton backButton;


    public RecyclerView recyclerView;
    public List<ChatMessage> messages;
    public ChatMessageAdapter chatAdapter;
    public String myName, peerNumber, pendingText;
    /**
     * Peer number of the chat now in the foreground. onResume sets it and onPause resets it to
     * this text, so other code can tell whether a given peer's chat is showing.
     */
    public static String activePeer = "no definded";
    /**
     * Peer's "key" value from Users/<peer>. It is null until the single read in onCreate returns,
     * and sendPushNotification uses it as the push target.
     */
    public String peerKey;
    public EmojiconEditText inputField;
    public ImageView emojiButton;

    public FloatingActionButton sendButton, scrollDownButton, fabSmall;

    public FirebaseDatabase database;

    public ValueEventListener messageListener;
    public DatabaseReference messageRef, ownMessagesRef;
    public FirebaseUser currentUser;
    /**
     * Static, so it outlives the activity. onCreate sets it to a LocationMessageListener bound to
     * this screen, and onDestroy clears it only if it still points here.
     */
    public static PlaceListener activeChatListener;

    public EmojIconActions emojiKeyboard;

    public TextView usernameView, statusView, timeLabel;
    /**
     * Peer's Online flag from the latest status update; null counts as offline.
     */
    public Boolean online;
    public CircleImageView profileImage;
    public Long lastSeenTime;
    /**
     * With the reversed layout, firstVisiblePos holds the highest visible index, which is the
     * oldest message on screen. lastVisiblePos holds the lowest, which is the newest. Both start
     * at 0, so the first load scrolls to the newest message.
     */
    public int firstVisiblePos, lastVisiblePos;
    public TimerTask refreshTask;
    public Timer timer;

    /**
     * Number of newest messages loadMessages asks for. It grows in steps of 40 and never shrinks
     * while the screen lives.
     */
    public int pageSize = 40;
    /** The page query that loadMessages listens to now, and its listener. */
    public Query pageQuery;
    /**
     * Listener attached to pageQuery; both must be kept so a later reload or onDestroy can detach
     * exactly this pair.
     */
    public ValueEventListener pageListener;


    @Override
    public void attachBaseContext(Context newBase) {
        // The language saved in "uinfo" is read here, before super, because the wrapped context
        // has to be the one the activity is built on. Only "si" and "ta" are passed through; any
        // other or missing value falls back to "en".
        SharedPreferences preferences = newBase.getSharedPreferences("uinfo", MODE_PRIVATE);
        String langCode = preferences.getString("lang", "en");
        if (langCode.equals("si")) {
             super.attachBaseContext(b.q.b0.a_2.z(newBase, "si"));
        } else if (langCode.equals("ta")) {
             super.attachBaseContext(b.q.b0.a_2.z(newBase, "ta"));
        } else {
             super.attachBaseContext(b.q.b0.a_2.z(newBase, "en"));
        }
    }

    /**
     * Builds an FCM send body with data fields title, message, fr and uname, plus high priority
     * and a ttl, addressed to peerKey. It is queued through RequestManager; the response goes to
     * JsonResponseListener and errors to IgnoreErrorListener.
     */
    public final void sendPushNotification(String data, String fr, String uname) {
        JSONObject jsonObject = new JSONObject();

        try {
            JSONObject jsonData = new JSONObject();
            JSONObject jsonObjectAndroid = new JSONObject();
            try {
                jsonData.put("title", "msg");
                jsonData.put("message", data);
                jsonData.put("fr", fr);
                jsonData.put("uname", uname);

                // A JSON error here is only logged, and the partly built object is still sent.
                jsonObjectAndroid.put("ttl", "2419100s");
                jsonObjectAndroid.put("priority", "high");
                jsonObject.put("to", peerKey);
                jsonObject.put("data", jsonData);
                jsonObject.put("android", jsonObjectAndroid);
                jsonObject.put("priority", "high");

            } catch (JSONException e) {
                Log.e("NOTIFICATION TAG", "onCreate: " + e.getMessage());
            }

            FcmPushRequest jsObjRequest = new FcmPushRequest(this, "https://fcm.googleapis.com/fcm/send", jsonObject, new JsonResponseListener(this), IgnoreErrorListener.instance);
            RequestManager.getInstance(getApplicationContext()).addToRequestQueue(jsObjRequest);

        } catch (Exception e) {
        }
    }

    /**
     * Attaches a live listener to the last pageSize children of message/<uid>/<peer>. Each change
     * rebuilds the whole list rather than patching it.
     */
    public final void loadMessages() {
        // A bigger page replaces the smaller one, whose listener would refill the list with less.
        if (pageQuery != null) {
            pageQuery.removeEventListener(pageListener);
        }
        Query messageQuery = ownMessagesRef.limitToLast(pageSize);

        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The snapshot holds the full page, so the list is cleared and refilled instead of
                // appended to.
                messages.clear();

                ChatMessage message;
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    message = snapshot.getValue(ChatMessage.class);
                    messages.add(message);
                }

                // limitToLast yields oldest to newest. Reversing puts the newest at index 0, which
                // the reversed layout draws at the bottom.
                Collections.reverse(messages);
                chatAdapter.notifyDataSetChanged();

                // The view jumps to the newest message only when the user is already within five
                // items of the bottom, so reading older messages is not interrupted.
                if (lastVisiblePos <= 5) {
                    recyclerView.scrollToPosition(0);
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }

        };
        pageQuery = messageQuery;
        pageListener = listener;
        // pageQuery and pageListener are stored before attaching, so the next call can remove this
        // listener even if no data has arrived yet.
        messageQuery.addValueEventListener(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        database = FirebaseDatabase.getInstance();

        Intent intent = getIntent();

        // Assumes the launching intent always carries extras with "pno"; without them this line
        // throws.
        peerNumber = intent.getExtras().getString("pno");

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears the notification whose id is the hash code of this peer's number.
        notificationManager.cancel(peerNumber.hashCode());

        usernameView = (TextView) findViewById(R.id.username);
        statusView = (TextView) findViewById(R.id.line);
        backButton = (ImageButton) findViewById(R.id.backbtn);
        scrollDownButton = (FloatingActionButton) findViewById(R.id.fab_to_down);
        rootView = findViewById(R.id.root_view);
        emojiButton = (ImageView) findViewById(R.id.emoji_btn);
        fabSmall = (FloatingActionButton) findViewById(R.id.fablittle);
        TextView username = (TextView) findViewById(R.id.uusername);

        sendButton = (FloatingActionButton) findViewById(R.id.btn_send);
        Button addtothis = (Button) findViewById(R.id.addtobut);
        inputField = (EmojiconEditText) findViewById(R.id.text_send);
        profileImage = (CircleImageView) findViewById(R.id.profileImage4);
        timeLabel = (TextView) findViewById(R.id.chat_time);
        ImageView locationPicker = (ImageView) findViewById(R.id.location_picker);

        // define the emoji input size
        inputField.setEmojiconSize(50);

        // Must exist before the adapter and loadMessages, which both read this same list instance.
        messages = new ArrayList<>();

        // This user's copy of the conversation feeds the message list. The peer's copy,
        // peerMessagesRef, is where sends and location messages are written.
        ownMessagesRef =  database.getReference("message/" + currentUser.getUid() + "/" + peerNumber);
        ownMessagesRef.keepSynced(true);
        DatabaseReference peerMessagesRef = database.getReference("message/" + peerNumber + "/" + currentUser.getUid());
        peerMessagesRef.keepSynced(true);
        Query userReference = database.getReference("Users/" + peerNumber);

        emojiKeyboard = new EmojIconActions(this,rootView,inputField,emojiButton);
        // emoji keyboard
        emojiKeyboard.ShowEmojIcon();
        emojiKeyboard.setIconsIds(R.drawable.ic_action_keyboard,
                R.drawable.ic_tag_faces_black_24dp);
        emojiKeyboard.setKeyboardListener(new EmojIconActions.KeyboardListener() {

            @Override
            public void onKeyboardOpen() {
                // emoji keyboard opened, nothing to do
            }

            @Override
            public void onKeyboardClose() {
                // emoji keyboard closed, nothing to do
            }
        });
        locationPicker.setOnClickListener(new OpenLocationPickClickListener(this));

        // A one-time read is enough for name, push key and photo. Online status below needs a live
        // listener instead.
        userReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                usernameView.setText((dataSnapshot.child("pname").getValue(String.class)));
                peerKey = dataSnapshot.child("key").getValue(String.class);
                Glide.with(getApplicationContext()).load(dataSnapshot.child("dpURL").getValue(String.class)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.contatctmani).error(R.drawable.contatctmani)).into(profileImage);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        ValueEventListener userlistener = new ValueEventListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                online = dataSnapshot.child("Online").getValue(Boolean.class);
                // online can be null when the flag was never written; the null check keeps
                // unboxing from throwing and treats that case as offline.
                if (Boolean.TRUE == (online != null && online)) {

                    statusView.setText("Online");

                } else {

                    lastSeenTime = dataSnapshot.child("time").getValue(Long.class);

                    // A missing or zero time shows "Waiting...." instead of a last-seen text.
                    if ((lastSeenTime == null ? 0L : lastSeenTime) == 0L) {
                        statusView.setText("Waiting....");

                    } else {

                        statusView.setText(b.q.b0.a_2.G(lastSeenTime, MessageActivity.this));

                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

        userReference.addValueEventListener(userlistener);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(" ");

        mToolbar.setNavigationOnClickListener(new MessageCloseListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setStackFromEnd(false);
        // Reverse layout with stackFromEnd false anchors index 0, the newest message, at the
        // bottom of the screen.
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Guards the messages.get below, which would throw on an empty list.
                if (!messages.isEmpty()) {
                    firstVisiblePos = layoutManager.findLastVisibleItemPosition();
                    lastVisiblePos = layoutManager.findFirstVisibleItemPosition();

                    String msgTimeText = b.q.b0.a_2.F(MessageActivity.this, messages.get(firstVisiblePos).getTime());

                    // The floating date label is only shown when the oldest visible message is not
                    // from today; scrolling up (dy < 0) makes it visible.
                    if (!msgTimeText.equals(getString(R.string.to_day))) {
                        if (dy < 0) {
                            timeLabel.setVisibility(View.VISIBLE);
                        }
                        timeLabel.setText(msgTimeText);
                    } else {
                        timeLabel.setVisibility(View.GONE);
                    }

                    // scrolling up near the end of the loaded page: load a bigger page
                    if (dy < 0 && pageSize - firstVisiblePos == 5 && (pageSize - messages.size()) <= 40 && messages.size() >= 40) {
                        pageSize += 40;
                        loadMessages();

                    }

                    // The scroll-down button appears once the newest visible index passes 5 while
                    // scrolling up, and hides below 5 while scrolling down.
                    if (dy < 0 && lastVisiblePos > 5) {
                        scrollDownButton.show();
                    }

                    if (dy > 0 && lastVisiblePos < 5) {
                        scrollDownButton.hide();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // at the bottom: hide the date label and the scroll-down button
                if (!recyclerView.canScrollVertically(1)) {

                    if (newState == 0) {
                        timeLabel.setVisibility(View.GONE);
                        scrollDownButton.hide();

                    }
                }


                // at the top: load a bigger page
                if (!recyclerView.canScrollVertically(-1)) {

                    if (newState == 0) {
                        // Example: pageSize 80 but only 45 messages exist. 80 - 45 = 35 <= 40, so
                        // it grows to 120. Then 120 - 45 = 75 > 40, so growth stops once the chat
                        // is exhausted.
                        if ((pageSize - messages.size()) <= 40 && messages.size() >= 40) {
                            pageSize += 40;
                            loadMessages();
                        }
                    }
                }
            }
        });

        DatabaseReference onlineRef = database.getReference("Users/" + currentUser.getUid()).child("Online");
        // SaveTimeListener runs once the server has taken the Online=false disconnect write.
        onlineRef.onDisconnect().setValue(Boolean.FALSE).addOnSuccessListener(new SaveTimeListener(this));

        database.getReference("Users/" + currentUser.getUid()).child("pname").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // myName stays null until this read returns.
                myName = dataSnapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        inputField.setOnClickListener(new PopupDismissClickListener(this));

        // Sending writes into the peer's copy of the conversation, message/<peer>/<uid>.
        sendButton.setOnClickListener(new SendMessageClickListener(this, peerMessagesRef));


        activeChatListener = new LocationMessageListener(this, peerMessagesRef);

        // Keeps the floating buttons above the list, which would otherwise cover them.
        scrollDownButton.bringToFront();
        fabSmall.bringToFront();

        chatAdapter = new ChatMessageAdapter(this, messages);
        recyclerView.setAdapter(chatAdapter);
        // Must follow adapter setup, since the page listener calls notifyDataSetChanged on
        // chatAdapter.
        loadMessages();
        scrollDownButton.setOnClickListener(new ResetChatClickListener(this));
        backButton.setOnClickListener(new FinishMessageClickListener(this));
        profileImage.setOnClickListener(new CloseMessageClickListener(this));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    public void onPause() {
        super.onPause();
        activePeer = "no definded";
        // messageRef and messageListener are set in onResume, which always runs before onPause.
        messageRef.removeEventListener(messageListener);
        if (refreshTask != null) {
            refreshTask.cancel();
        }
        // The timer's own thread ends with it; onResume makes a new one.
        if (timer != null) {
            timer.cancel();
        }
        // Marks this user offline and records a server-side timestamp for the last-seen text the
        // peer shows.
        database.getReference("Users/" + currentUser.getUid()).child("Online").setValue(Boolean.FALSE);

        DatabaseReference timeRef = database.getReference("Users/" + currentUser.getUid()).child("time");
        timeRef.keepSynced(true);
        timeRef.setValue(ServerValue.TIMESTAMP);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The peer number is read again from the current intent each time the screen returns to
        // the foreground.
        peerNumber = getIntent().getExtras().getString("pno");
        MessageActivity.activePeer = peerNumber;
        currentUser = FirebaseAuth.getInstance().getCurrentUser();

        // Timer tasks run on the timer's own thread, so the update is posted to the main looper,
        // where views may be touched.
        final Handler handler = new Handler(Looper.getMainLooper());

        timer = new Timer();

        refreshTask = new StatusTimerTask() {
            @Override
            @SuppressLint("SetTextI18n")
            public void run() {
                handler.post(new StatusUpdateRunnable(this));
            }
        };

        // First run is immediate, then one every 10000 ms until onPause cancels the task and
        // timer.
        timer.schedule(refreshTask, 0, 10000);

        database.getReference("Users/" + currentUser.getUid()).child("Online").setValue(Boolean.TRUE);

        // Same path as peerMessagesRef. MessageSeenListener is attached for each visible period
        // and removed in onPause, so listeners do not pile up.
        messageRef = database.getReference().child("message/" + peerNumber + "/" + currentUser.getUid());
        messageRef.keepSynced(true);
        Query executor = messageRef;
        ValueEventListener listener = new MessageSeenListener(this);
        executor.addValueEventListener(listener);
        messageListener = listener;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // pageQuery was set by the loadMessages call in onCreate, so it is not null here.
        pageQuery.removeEventListener(pageListener);
        // The static listener must not keep a closed screen alive.
        if (activeChatListener instanceof LocationMessageListener && ((LocationMessageListener) activeChatListener).activity == this) {
            activeChatListener = null;
        }
    }

    /**
     * The status refresh task of onResume; StatusUpdateRunnable reaches this screen through it.
     */
    public abstract class StatusTimerTask extends TimerTask {
        /**
         * Returns the enclosing MessageActivity, giving a task built in onResume access to this
         * screen's fields.
         */
        public MessageActivity getActivity() {
            return MessageActivity.this;
        }
    }
}
