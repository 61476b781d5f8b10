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

import b.b.c.k_2;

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
import c.c.a.q.e_2;
import c.f.b.p.s;
import c.f.b.s.b_2;
import c.f.b.s.f_2;
import c.f.b.s.h_2;
import c.f.b.s.l_2;
import c.f.b.s.n;
import c.f.b.s.p;
import c.f.b.s.r;
import c.f.b.s.v.a1.o;
import c.f.b.s.v.t0;

import com.ixnodor.wheresapplk.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;

import de.hdodenhof.circleimageview.CircleImageView;

import developer.semojis.Helper.EmojiconEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat screen with one peer, identified by the "pno" extra. It shows the message history, the
 * peer's status and paged loading of older messages.
 */
public class MessageActivity extends k_2 {

    public View rootView;
    public ImageButton backButton;


    public RecyclerView recyclerView;
    public List<ChatMessage> messages;
    public ChatMessageAdapter chatAdapter;
    public String myName, peerNumber, pendingText;
    /**
     * Holds the current peer's number while this screen is resumed, and the sentinel otherwise.
     */
    public static String activePeer = "no definded";
    public String peerKey;
    public EmojiconEditText inputField;
    public ImageView emojiButton;

    public FloatingActionButton sendButton, scrollDownButton, fabSmall;

    public h_2 database;

    public r messageListener;
    public f_2 messageRef, ownMessagesRef;
    public s currentUser;
    public static PlaceListener activeChatListener;

    public e.a.d.a_2 emojiKeyboard;

    public TextView usernameView, statusView, timeLabel;
    public Boolean online;
    public CircleImageView profileImage;
    public Long lastSeenTime;
    public int firstVisiblePos, lastVisiblePos;
    public TimerTask refreshTask;

    /**
     * The initial page is 40 messages. Each paging step adds another 40 and reloads the whole
     * page.
     */
    public int pageSize = 40;


    @Override
    public void attachBaseContext(Context newBase) {
        // Any stored value other than "si" or "ta", including a missing one, falls back to "en".
        // The base context is wrapped here, before any resources are resolved.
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

                jsonObjectAndroid.put("ttl", "2419100s");
                jsonObjectAndroid.put("priority", "high");
                // peerKey is filled in asynchronously by the Users/<peer> read in onCreate, so it
                // is null until that callback has run.
                jsonObject.put("to", peerKey);
                jsonObject.put("data", jsonData);
                jsonObject.put("android", jsonObjectAndroid);
                jsonObject.put("priority", "high");

            } catch (JSONException e) {
                Log.e("NOTIFICATION TAG", "onCreate: " + e.getMessage());
            }

            FcmPushRequest jsObjRequest = new FcmPushRequest(this, "https://fcm.googleapis.com/fcm/send", jsonObject, new JsonResponseListener(this), IgnoreErrorListener.INSTANCE);
            RequestManager.getInstance(getApplicationContext()).addToRequestQueue(jsObjRequest);

        } catch (Exception e) {
        }
    }

    public final void loadMessages() {
        n messageQuery = ownMessagesRef.e(pageSize);

        r listener = new r() {
            @Override
            public void b(b_2 dataSnapshot) {
                messages.clear();

                ChatMessage message;
                for (b_2 snapshot : dataSnapshot.c()) {
                    message = c.f.b.s.v.a1.p.a_2.b(snapshot.a.d.getValue(), ChatMessage.class);
                    messages.add(message);
                }

                // After reversing, the snapshot's final child sits at index 0. With children
                // m1..m40, index 0 holds m40, which is the position scrolled to below.
                Collections.reverse(messages);
                chatAdapter.c_4.b();

                // Jumps to index 0 only when the user was already within the first five positions.
                // This keeps their place while they read older messages.
                if (lastVisiblePos <= 5) {
                    recyclerView.i0(0);
                }

            }

            @Override
            public void a(c.f.b.s.c_2 databaseError) {

            }

        };
        messageQuery.a(new t0(messageQuery.a, listener, messageQuery.c()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        currentUser = FirebaseAuth.getInstance().f;
        database = h_2.b();

        Intent intent = getIntent();

        // The launching intent must carry a "pno" extra. If it has no extras this throws. A null
        // pno then fails at hashCode below.
        peerNumber = intent.getExtras().getString("pno");

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // This clears only a notification posted under the id peerNumber.hashCode(). Whatever
        // posts chat notifications must use that same id.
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

        messages = new ArrayList<>();

        // Each side of the chat has its own copy: message/<me>/<peer> is read here, and
        // message/<peer>/<me> is passed to the send and location listeners.
        ownMessagesRef =  database.d("message/" + currentUser.p0() + "/" + peerNumber);
        ownMessagesRef.d(true);
        f_2 peerMessagesRef = database.d("message/" + peerNumber + "/" + currentUser.p0());
        peerMessagesRef.d(true);
        n userReference = database.d("Users/" + peerNumber);

        emojiKeyboard = new e.a.d.a_2(this,rootView,inputField,emojiButton);
        // emoji keyboard
        emojiKeyboard.a();
        emojiKeyboard.f = R.drawable.ic_action_keyboard;
        emojiKeyboard.g = R.drawable.ic_tag_faces_black_24dp;
        emojiKeyboard.h = new e.a.d.a_2.e_2() {

            @Override
            public void a() {
                // emoji keyboard opened, nothing to do
            }

            @Override
            public void b() {
                // emoji keyboard closed, nothing to do
            }
        };
        locationPicker.setOnClickListener(new OpenLocationPickClickListener(this));

        userReference.b(new r() {
            @Override
            public void b(b_2 dataSnapshot) {
                usernameView.setText((c.f.b.s.v.a1.p.a_2.b(dataSnapshot.a("pname").a.d.getValue(), String.class)));
                peerKey = c.f.b.s.v.a1.p.a_2.b(dataSnapshot.a("key").a.d.getValue(), String.class);
                c.c.a.c_2.d(getApplicationContext()).l(c.f.b.s.v.a1.p.a_2.b(dataSnapshot.a("dpURL").a.d.getValue(), String.class)).a(new e_2().e(c.c.a.m.m.k_2.a).k(R.drawable.contatctmani).f(R.drawable.contatctmani)).x(profileImage);

            }

            @Override
            public void a(c.f.b.s.c_2 databaseError) {

            }
        });

        r userlistener = new r() {
            @SuppressLint("SetTextI18n")
            @Override
            public void b(b_2 dataSnapshot) {
                online = c.f.b.s.v.a1.p.a_2.b(dataSnapshot.a("Online").a.d.getValue(), Boolean.class);
                // The boolean expression is boxed through Boolean.valueOf, which returns the
                // cached TRUE, so the identity check works. A null Online value counts as offline.
                if (Boolean.TRUE == (online != null && online)) {

                    statusView.setText("Online");

                } else {

                    lastSeenTime = c.f.b.s.v.a1.p.a_2.b(dataSnapshot.a("time").a.d.getValue(), Long.class);

                    // A missing or zero time shows the waiting text instead of a last-seen time.
                    if ((lastSeenTime == null ? 0L : lastSeenTime) == 0L) {
                        statusView.setText("Waiting....");

                    } else {

                        statusView.setText(b.q.b0.a_2.G(lastSeenTime, MessageActivity.this));

                    }
                }
            }

            @Override
            public void a(c.f.b.s.c_2 databaseError) {

            }
        };

        userReference.a(new t0(userReference.a, userlistener, userReference.c()));

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        b.b.c.a_2 actionBar = getSupportActionBar();
        actionBar.q(" ");

        mToolbar.setNavigationOnClickListener(new MessageCloseListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.E1(false);
        layoutManager.D1(true);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.h(new RecyclerView.q() {
            @Override
            public void b(RecyclerView recyclerView, int dx, int dy) {

                if (!messages.isEmpty()) {
                    firstVisiblePos = layoutManager.m1();
                    lastVisiblePos = layoutManager.k1();

                    String msgTimeText = b.q.b0.a_2.F(MessageActivity.this, messages.get(firstVisiblePos).getTime());

                    // The date label is shown only while scrolling up and only for days other than
                    // today. Its text is still updated when scrolling down.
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

                    if (dy < 0 && lastVisiblePos > 5) {
                        scrollDownButton.p(null, true);
                    }

                    if (dy > 0 && lastVisiblePos < 5) {
                        scrollDownButton.i();
                    }
                }
            }

            @Override
            public void a(RecyclerView recyclerView, int newState) {

                // at the bottom: hide the date label and the scroll-down button
                if (!recyclerView.canScrollVertically(1)) {

                    // 0 is RecyclerView's idle state, so this runs once scrolling has settled at
                    // the edge and not on every frame.
                    if (newState == 0) {
                        timeLabel.setVisibility(View.GONE);
                        scrollDownButton.i();

                    }
                }


                // at the top: load a bigger page
                if (!recyclerView.canScrollVertically(-1)) {

                    if (newState == 0) {
                        // Same growth rule as the scroll check. With pageSize 80 and 40 messages,
                        // the gap is 40, so it grows once more to 120. With 120 and 40 messages,
                        // the gap is 80, so it stops.
                        if ((pageSize - messages.size()) <= 40 && messages.size() >= 40) {
                            pageSize += 40;
                            loadMessages();
                        }
                    }
                }
            }
        });

        n onlineRef = database.d("Users/" + currentUser.p0()).i("Online");
        o.e(onlineRef.b);
        // SaveTimeListener runs only after the Online=false write succeeds.
        new l_2(onlineRef.a, onlineRef.b).a(Boolean.FALSE).addOnSuccessListener(new SaveTimeListener(this));

        database.d("Users/" + currentUser.p0()).i("pname").b(new r() {
            @Override
            public void b(b_2 dataSnapshot) {
                myName = c.f.b.s.v.a1.p.a_2.b(dataSnapshot.a.d.getValue(), String.class);
            }

            @Override
            public void a(c.f.b.s.c_2 databaseError) {

            }
        });

        inputField.setOnClickListener(new PopupDismissClickListener(this));

        sendButton.setOnClickListener(new SendMessageClickListener(this, peerMessagesRef));


        activeChatListener = new LocationMessageListener(this, peerMessagesRef);

        scrollDownButton.bringToFront();
        fabSmall.bringToFront();

        chatAdapter = new ChatMessageAdapter(this, messages);
        recyclerView.setAdapter(chatAdapter);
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
        // This must be the exact sentinel string used in the field initializer. activePeer holds a
        // real peer number only while this screen is resumed.
        activePeer = "no definded";
        // messageRef and messageListener are assigned in onResume, which always runs before
        // onPause. The same listener instance is passed back here.
        messageRef.f(messageListener);
        if (refreshTask != null) {
            refreshTask.cancel();
        }
        database.d("Users/" + currentUser.p0()).i("Online").m(Boolean.FALSE);

        f_2 timeRef = database.d("Users/" + currentUser.p0()).i("time");
        timeRef.d(true);
        timeRef.m(p.a);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onNewIntent does not call setIntent, so getIntent() here still returns the intent that
        // first launched the activity, and "pno" is read from that intent.
        peerNumber = getIntent().getExtras().getString("pno");
        MessageActivity.activePeer = peerNumber;
        currentUser = FirebaseAuth.getInstance().f;

        final Handler handler = new Handler(Looper.getMainLooper());

        Timer timer = new Timer();

        // TimerTask runs on the Timer's background thread. The work is posted to the main looper
        // so it can touch views.
        refreshTask = new TimerTask() {
            @Override
            @SuppressLint("SetTextI18n")
            public void run() {
                handler.post(new StatusUpdateRunnable(this));
            }
        };

        // The first run happens immediately, then every 10 seconds until onPause cancels the task.
        timer.schedule(refreshTask, 0, 10000);

        database.d("Users/" + currentUser.p0()).i("Online").m(Boolean.TRUE);

        messageRef = database.c().i("message/" + peerNumber + "/" + currentUser.p0());
        messageRef.d(true);
        n executor = messageRef;
        r listener = new MessageSeenListener(this);
        executor.a(new t0(executor.a, listener, executor.c()));
        // Kept in a field so onPause can detach this same listener instance.
        messageListener = listener;
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
