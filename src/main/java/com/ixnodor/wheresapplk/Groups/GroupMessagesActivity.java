package com.ixnodor.wheresapplk.Groups;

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

import b.b.c.k_2;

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

import c.c.a.q.e_2;
import c.f.b.p.s;
import c.f.b.s.b_2;
import c.f.b.s.b_2$a;
import c.f.b.s.b_2$a$a;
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
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat screen for the group whose key comes in extra "pno". It shows the newest messageLimit
 * messages from GroupMsg/<key> and members' profiles from Groups/<key>/Users, and toggles the
 * user's Online flag.
 */
public class GroupMessagesActivity extends k_2 {

    /**
     * Holds the open group's key between onResume and onPause. "no definded" means no chat is in
     * the foreground, and every comparison must use that exact text.
     */
    public static String currentChatId = "no definded";
    public static PlaceListener messageCallback;
    public String peerPhone;
    public String userName;
    public String senderName;
    public String photoUrl;
    public List<ChatMessage> messages;
    public GroupChatAdapter adapter;
    public f_2 messagesRef;
    public EmojiconEditText messageInput;
    public s currentUser;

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

    public HashMap<String, Contact> userMap;
    public h_2 database;
    public RecyclerView recyclerView;
    public CircleImageView profileImage;
    public FloatingActionButton sendButton;
    public ImageView emojiButton;
    public e.a.d.a_2 emojiPopup;

    public int lastVisible;
    public int firstVisible;

    /**
     * Number of newest messages requested; it grows in steps of 40 as the user reaches older
     * messages.
     */
    public int messageLimit = 40;

    @Override
    public void attachBaseContext(Context base) {
        // Only "si" and "ta" are honoured; anything else or a missing value gives English, the
        // same rule TimerService uses.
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
     * The payload has only a data block, so the receiving app must build the notification itself.
     * "gmsg" in title marks it as a group message. 2419100 s is 100 s under 28 days.
     */
    public final void sendNotification(String msgContent, String msgFrom, String token, String userName) {

        // Any failure is swallowed and the notification is simply not sent.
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
                Log.e("NOTIFICATION TAG", "onCreate: " + e.getMessage());
            }

            FcmMessageRequest strReq = new FcmMessageRequest(this, url, main, new MessageResponseListener(this), new GroupMessagesErrorLogger(this));
            RequestManager.getInstance(getApplicationContext()).addToRequestQueue(strReq);
        } catch (Exception ignored) {
        }
    }

    public final void loadMessages() {
        n query = messagesRef.e(messageLimit);
        r childEventListener = new r() {

            @Override
            public void b(b_2 snapshot) {

                // Every snapshot rebuilds the whole list, so messages always mirrors the latest
                // query result with no duplicates.
                messages.clear();

                Object m = snapshot.c();
                b_2$a children = (b_2$a) m;
                b_2$a$a iterator = new b_2$a$a(children);

                while (iterator.hasNext()) {
                    b_2 nextNode = (b_2) iterator.next();

                    ChatMessage chatMessage = c.f.b.s.v.a1.p.a_2.b(nextNode.a.d.getValue(), ChatMessage.class);

                    messages.add(chatMessage);

                }
                // After reversing, index 0 holds the last child the snapshot delivered.
                Collections.reverse(messages);
                adapter.c_4.b();
                // Jump back to index 0 only when the user is within five positions of it; reading
                // further away is not interrupted by new data.
                if (firstVisible <= 5) {

                    recyclerView.i0(0);


                }
            }


            @Override
            public void a(c.f.b.s.c_2 error) {

            }


        };

        // register the listener on the limited query
        query.a(new t0(query.a, childEventListener, query.c()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        currentUser = FirebaseAuth.getInstance().f;
        database = h_2.b();


        Bundle groupbundle = getIntent().getExtras();
        peerPhone = groupbundle.getString("pno");
        userName = groupbundle.getString("name");
        groupbundle.getString("dpurl");

        database.d("Groups").i(peerPhone).b(new r() {
            @Override
            public void b(b_2 snapshot) {

                userName = c.f.b.s.v.a1.p.a_2.b(snapshot.a("pname").a.d.getValue(), String.class);
                usernameView.setText(userName);


                c.c.a.c_2.d(getApplicationContext()).l(c.f.b.s.v.a1.p.a_2.b(snapshot.a("dpURL").a.d.getValue(), String.class)).a(new e_2().e(c.c.a.m.m.k_2.a).k(R.drawable.contatctmani).f(R.drawable.contatctmani)).x(profileImage);

            }

            @Override
            public void a(c.f.b.s.c_2 error) {

            }
        });


        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears any notification posted with this group key's hashCode as its id.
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
        messagesRef = database.d("GroupMsg/" + peerPhone);
        messagesRef.d(true);

        emojiPopup = new e.a.d.a_2(this, rootView, messageInput, emojiButton);

        emojiPopup.a();

        emojiPopup.f = R.drawable.ic_action_keyboard;
        emojiPopup.g = R.drawable.ic_tag_faces_black_24dp;

        emojiPopup.h = new e.a.d.a_2.e_2() {
            @Override
            public void a() {

            }

            @Override
            public void b() {

            }
        };
        locationButton.setOnClickListener(new LocationPickClickListener(this));


        userMap = new HashMap<>();
        // Each member key is looked up in Users/<key> and stored in userMap under that key. The
        // adapter is refreshed after every profile arrives, so members' names fill in as they
        // load.
        database.d("Groups").i(peerPhone).i("Users").b(new r() {
            @Override
            public void b(b_2 snapshot) {


                Object m = snapshot.c();

                b_2$a children = (b_2$a) m;
                b_2$a$a iterator = new b_2$a$a(children);
                while (iterator.hasNext()) {
                    b_2 nextNode = (b_2) iterator.next();
                    Log.d("NOTIFICATION TAG", "onDataChange g: " + snapshot);
                    f_2 k = database.d("Users");
                    k.i(nextNode.d()).b(new r() {
                        @Override
                        public void b(b_2 snapshot) {
                            Contact contact = new Contact(snapshot.d(), c.f.b.s.v.a1.p.a_2.b(snapshot.a("dpURL").a.d.getValue(), String.class), c.f.b.s.v.a1.p.a_2.b(snapshot.a("pname").a.d.getValue(), String.class), c.f.b.s.v.a1.p.a_2.b(snapshot.a("phoneNumber").a.d.getValue(), String.class), c.f.b.s.v.a1.p.a_2.b(snapshot.a("key").a.d.getValue(), String.class));
                            userMap.put(snapshot.d(), contact);
                            Log.d("NOTIFICATION TAG", "onDataChange g: " + snapshot);
                            adapter.c_4.b();
                        }

                        @Override
                        public void a(c.f.b.s.c_2 error) {

                        }
                    });
                }

            }

            @Override
            public void a(c.f.b.s.c_2 error) {

            }
        });
        //Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        b.b.c.a_2 actionBar = getSupportActionBar();

        actionBar.q(" ");
        toolbar.setNavigationOnClickListener(new CloseClickListener(this));


        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.E1(false);
        layoutManager.D1(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.h(new RecyclerView.q() {


            @Override
            public void a(RecyclerView recyclerView, int newState) {

                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    timeView.setVisibility(View.GONE);
                    scrollDownButton.i();
                }
                if (!recyclerView.canScrollVertically(-1) && newState == RecyclerView.SCROLL_STATE_IDLE) {

                    // Grow only when at least 40 messages are loaded and the gap to the limit is
                    // at most 40. Limit 40 with 40 loaded gives 80. If only 45 exist, 80 - 45 = 35
                    // still allows 120. Then 120 - 45 = 75 stops further growth.
                    if (messageLimit - messages.size() <= 40 && messages.size() >= 40) {
                        messageLimit += 40;
                        loadMessages();
                        Log.d("NOTIFICATION TAG", "onScrolled: " + messageLimit);

                    }

                }

            }

            @Override
            public void b(RecyclerView recyclerView, int dx, int dy) {
                if (!messages.isEmpty()) {
                    lastVisible = layoutManager.m1();
                    firstVisible = layoutManager.k1();

                    View lastView = layoutManager.o1(layoutManager.y() - 1, -1, true, false);
                    View firstView = layoutManager.o1(0, layoutManager.y(), true, false);
                    Log.d("NOTIFICATION TAG", "onScrolled: "
                            + "currentLastVisible: " + (lastView == null ? -1 : com.ixnodor.wheresapplk.R(lastView))
                            + " currentFirstVisible: " + (firstView != null ? com.ixnodor.wheresapplk.R(firstView) : -1));


                    // "Today" hides the floating date. Other dates update the label on any scroll,
                    // but only an upward scroll makes it visible.
                    String tv = b.q.b0.a_2.F(GroupMessagesActivity.this, messages.get(lastVisible).getTime());
                    if (!tv.equals("Today")) {
                        if (dy < 0) {
                            timeView.setVisibility(View.VISIBLE);
                        }
                        timeView.setText(tv);
                    } else {
                        timeView.setVisibility(View.GONE);
                    }

                    if (dy < 0) {//scroll up
                        // Prefetch while scrolling up when lastVisible is exactly 5 short of the
                        // limit, e.g. position 35 with limit 40. This uses the same guard as
                        // above.
                        if (messageLimit - lastVisible == 5) {

                            if (messageLimit - messages.size() <= 40 && messages.size() >= 40) {

                                messageLimit += 40;
                                loadMessages();
                                Log.d("NOTIFICATION TAG", "onScrolled: " + messageLimit);

                            }
                        }
                    }
                    if (dy < 0) {//scroll up
                        // The jump-down button shows once more than five positions from index 0
                        // and hides again below five while scrolling down.
                        if (firstVisible > 5) {
                            scrollDownButton.p(null, true);
                        }
                    }
                    if (dy > 0) {//scroll down
                        if (firstVisible < 5) {
                            scrollDownButton.i();
                        }
                    }


                }
            }
        });

        n offlineRef = database.d("Users/" + currentUser.p0()).i("Online");
        o.e(offlineRef.b);
        new l_2(offlineRef.a, offlineRef.b).a(false).addOnSuccessListener(new SendTimeStampListener(this));

        database.d("Users/" + currentUser.p0()).i("pname").b(new r() {
            @Override
            public void b(b_2 snapshot) {


                senderName = c.f.b.s.v.a1.p.a_2.b(snapshot.a.d.getValue(), String.class);


            }

            @Override
            public void a(c.f.b.s.c_2 error) {

            }
        });
        messageInput.setOnClickListener(new ClosePopupClickListener(this));
        sendButton.setOnClickListener(new SendMessageClickListener(this));

        messageCallback = new LocationMessageSender(this);

        scrollDownButton.bringToFront();
        littleFab.bringToFront();

        adapter = new GroupChatAdapter(this, messages, userMap);

        recyclerView.setAdapter(adapter);

        loadMessages();

        scrollDownButton.setOnClickListener(new ClearClickListener(this));
        backButton.setOnClickListener(new FinishClickListener(this));
        profileImage.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Clears currentChatId and marks the user offline while the screen is in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        currentChatId = "no definded";
        f_2 statusRef = database.d("Users/" + currentUser.p0()).i("Online");
        statusRef.m(false);
        f_2 offlineTimeRef = database.d("Users/" + currentUser.p0()).i("time");
        offlineTimeRef.d(true);
        offlineTimeRef.m(p.a);
    }

    @Override
    public void onResume() {
        super.onResume();
        // "pno" is read again on every resume so currentChatId always matches the launching
        // intent.
        Bundle groupbundle = getIntent().getExtras();
        peerPhone = groupbundle.getString("pno");
        currentChatId = peerPhone;
        currentUser = FirebaseAuth.getInstance().f;
        f_2 statusRef = database.d("Users/" + currentUser.p0()).i("Online");
        statusRef.m(true);

    }

    @Override
    public void onStop() {
        super.onStop();

    }
}
