/*
 * Builds a group or a friend request from a phone number, which can be typed or picked from
 * contacts, plus a country dial code, an optional cropped group photo and a member list. onCreate
 * wires the views, puts the current user first in the member list, then adds other users from the
 * user's request node as their profiles load. onActivityResult turns a picked image into a crop, a
 * finished crop into the photo preview, and a picked contact into the phone field.
 * sendFriendRequestNotification builds an FCM message for targetToken and queues it through
 * RequestManager.
 */
package com.ixnodor.wheresapplk;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.AddSubmitListener;
import app.listeners.ContactsClickListener;
import app.listeners.ModeToggleListener;
import app.listeners.NoOpAddResultListener;
import app.listeners.NotificationRequest;
import app.listeners.NotificationResponseListener;
import app.listeners.GroupPhotoClickListener;
import adapters.NumberAdapter;
import app.core.common.countries.CountryCodes;
import app.group.model.GroupMember;
import app.device.RequestManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.soundcloud.android.crop.Crop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class AddActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;
    public StorageReference groupsReference;
    public CircleImageView groupPhoto;
    public EditText groupNameInput;
    public EditText phoneNumberInput;
    public LinearLayout secLayout;
    public LinearLayout mainLayout;
    public Button requestButton;
    public AlertDialog dialog;
    public Uri photoUri;
    public DatabaseReference requestsReference;
    public ArrayList<GroupMember> members;
    public RecyclerView membersList;
    public FirebaseUser currentUser;
    public Spinner countrySpinner;
    /**
     * Starts as the SIM's upper-cased ISO country code, used only to choose the spinner position.
     * It becomes a dial code once a spinner item is selected.
     */
    public String selectedCountryCode;
    public TextView titleText;
    public String friendName;
    public LinearLayout groupLayout;
    /**
     * Recipient token that sendFriendRequestNotification puts in the message's "to" field.
     */
    public String targetToken;
    public String pendingValue;

    @Override
    public void attachBaseContext(Context context) {
        String string = context.getSharedPreferences("uinfo", 0).getString("lang", "en");
        if (string.equals("si")) {
            super.attachBaseContext(b.q.b0.a_2.z(context, "si"));
        } else if (string.equals("ta")) {
            super.attachBaseContext(b.q.b0.a_2.z(context, "ta"));
        } else {
            super.attachBaseContext(b.q.b0.a_2.z(context, "en"));
        }
    }

    /**
     * Normalises a typed or picked number to "+<code><digits>". Null gives "0". Input already
     * starting with '+' keeps its code and loses only its spaces and other separators.
     */
    public String formatPhoneNumber(String number, String countryCode) {
        // Only '+' and digits are counted, so "5", "" or "abc" all give "0".
        if (number == null || number.replaceAll("[^+0-9]", "").length() < 2) {
            return "0";
        }
        if (number.charAt(0) == '+') {
            // For example, "+94 71-234 5678" gives "+94712345678"; countryCode is ignored.
            return number.replaceAll("[^+0-9]", "");
        }
        String digits = number.replaceAll("[^+0-9]", "");
        // A single leading trunk zero is replaced by the code. With code "94", "071 234 5678"
        // becomes "0712345678" and then "+94712345678".
        if (digits.substring(0, 1).compareTo("0") == 0 && digits.substring(1, 2).compareTo("0") != 0) {
            digits = "+" + countryCode + digits.substring(1);
        } else if (digits.substring(0, 1).compareTo("0") != 0) {
            // A number with no leading zero gets the code prepended, so "712345678" becomes
            // "+94712345678".
            digits = "+" + countryCode + digits;
        }
        // Only the "00…" case still starts with zeros here. For example, "0094712345678" has its
        // leading zeros turned into "+", giving "+94712345678"; the other branches already start
        // with '+'.
        return digits.replaceAll("^[0]{1,4}", "+");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        String croppedPrefix = "cropped";
        // Result code -1 means the picked activity succeeded. A picked image under 9162 is sent on
        // to cropping, and that crop reports back under 6709 through the last branches.
        if (requestCode == 9162) {
            if (resultCode == -1) {
                Uri data = intent.getData();
                // Each crop writes to a new cache file named "cropped" plus the current millis, so
                // earlier outputs are not overwritten. The output is square and at most 300×300.
                Crop.of(data, Uri.fromFile(new File(getCacheDir(), croppedPrefix + System.currentTimeMillis()))).asSquare().withMaxSize(300, 300).start(this);
            }
        } else if (requestCode != 6709) {
            if (requestCode == 124 && resultCode == -1) {
                Uri contactData = intent.getData();
                ContentResolver contentResolver = getContentResolver();
                Cursor query = contentResolver.query(contactData, null, null, null, null);
                if (query.getCount() > 0 && query.moveToNext()) {
                    String contactId = query.getString(query.getColumnIndex("_id"));
                    Log.e("Names", query.getString(query.getColumnIndex("display_name")));
                    // The column holds a count as text, so phone rows are queried only when the
                    // contact has at least one number.
                    if (Integer.parseInt(query.getString(query.getColumnIndex("has_phone_number"))) > 0) {
                        Cursor phoneQuery = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = " + contactId, null, null);
                        // Each of the contact's numbers is written in turn, so the last one wins.
                        // The field is left untouched while the group layout is visible.
                        while (phoneQuery.moveToNext()) {
                            String phoneNumber = phoneQuery.getString(phoneQuery.getColumnIndex("data1"));
                            if (this.groupLayout.getVisibility() != View.VISIBLE) {
                                phoneNumberInput.setText(formatPhoneNumber(phoneNumber, selectedCountryCode));
                            }
                            Log.e("Number", phoneNumber);
                        }
                        phoneQuery.close();
                    }
                }
                query.close();
            }
        } else if (resultCode == -1) {
            Uri uri = Crop.getOutput(intent);
            this.photoUri = uri;
            // The cropped image URI is kept in photoUri and previewed. The same drawable is shown
            // while loading and on failure.
            Glide.with(getApplicationContext()).load(this.photoUri).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.contatctmani).error(R.drawable.contatctmani)).into(this.groupPhoto);
        } else if (resultCode == Crop.RESULT_ERROR) {
            // Only crop errors are reported; a cancelled crop does nothing.
            Toast.makeText(this, Crop.getError(intent).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add);
        this.phoneNumberInput = (EditText) findViewById(R.id.epn);
        this.requestButton = (Button) findViewById(R.id.req);
        this.groupNameInput = (EditText) findViewById(R.id.gname);
        ImageButton imageButton = (ImageButton) findViewById(R.id.addfrom);
        this.mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        this.groupLayout = (LinearLayout) findViewById(R.id.GroupLayout);
        this.secLayout = (LinearLayout) findViewById(R.id.sec);
        this.groupPhoto = (CircleImageView) findViewById(R.id.gdpp);
        this.titleText = (TextView) findViewById(R.id.titlelistof);
        imageButton.setOnClickListener(new ContactsClickListener(this));
        this.countrySpinner = (Spinner) findViewById(R.id.spinnerCountries);
        this.countrySpinner.setAdapter(new ArrayAdapter(this, R.layout.spinner_item, CountryCodes.countryNames));
        // The code relies on CountryCodes.isoCodes, dialCodes and countryNames sharing indices.
        // indexOf gives -1 when the SIM country is absent from isoCodes.
        this.selectedCountryCode = ((TelephonyManager) getSystemService("phone")).getSimCountryIso().toUpperCase();
        this.countrySpinner.setSelection(Arrays.asList(CountryCodes.isoCodes).indexOf(this.selectedCountryCode));
        this.countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                selectedCountryCode = CountryCodes.dialCodes[i];
            }
        });
        this.members = new ArrayList();
        this.groupPhoto.setOnClickListener(new GroupPhotoClickListener(this));
        this.groupsReference = FirebaseStorage.getInstance().getReference("groups");
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        this.currentUser = currentUser;
        // The signed-in user is always the first member, flagged true, and is added before any
        // member loaded asynchronously.
        this.members.add(new GroupMember(currentUser.getUid(), "You", true));
        SharedPreferences sharedPreferences = getSharedPreferences("uinfo", 0);
        String string = sharedPreferences.getString("username", "No name defined");
        String string2 = sharedPreferences.getString("pname", "No name defined");
        // Each child key under request/<uid> is another user id, and its string value is a status.
        // Children whose value is "gno" are skipped; for each of the rest, that user's "pname" is
        // fetched and appended as a member.
        FirebaseDatabase.getInstance().getReference("request/" + this.currentUser.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError error) {
                Log.w("dfs", "loadPost:onCancelled", error.toException());
            }

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (final DataSnapshot child : snapshot.getChildren()) {
                    if (!child.getValue(String.class).equals("gno")) {
                        FirebaseDatabase.getInstance().getReference("Users/" + child.getKey()).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onCancelled(DatabaseError error) {
                            }

                            @Override
                            public void onDataChange(DataSnapshot userSnapshot) {
                                // Firebase posts these callbacks to the main thread after onCreate
                                // has returned, so membersList and its adapter are already set
                                // when they run.
                                AddActivity addActivity = AddActivity.this;
                                addActivity.friendName = userSnapshot.child("pname").getValue(String.class);
                                AddActivity.this.members.add(new GroupMember(child.getKey(), AddActivity.this.friendName, false));
                                AddActivity.this.membersList.getAdapter().notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        });
        // The adapter holds the same members list, so appends followed by notifyDataSetChanged
        // show up in the list.
        NumberAdapter numberAdapter = new NumberAdapter(getApplicationContext(), this.members);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.mobile_list);
        this.membersList = recyclerView;
        recyclerView.setAdapter(numberAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.membersList.setHasFixedSize(true);
        this.membersList.setLayoutManager(linearLayoutManager);
        ((RadioGroup) findViewById(R.id.radioGroup1)).setOnCheckedChangeListener(new ModeToggleListener(this));
        this.requestsReference = FirebaseDatabase.getInstance().getReference("Groups");
        // The listener gets the stored "pname" and "username" values, or "No name defined" for any
        // that are missing.
        this.requestButton.setOnClickListener(new AddSubmitListener(this, string2, string));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing a still-showing dialog here keeps it from outliving the activity's window.
        AlertDialog u = this.dialog;
        if (u != null && u.isShowing()) {
            this.dialog.dismiss();
        }
    }

    /**
     * Builds a legacy FCM HTTP payload: "to" is the target token, "data" carries ti, title,
     * message and fr, "android" carries ttl and priority, and there is also a top-level priority.
     * A JSON error is only logged, and the request is still sent with whatever fields were added.
     */
    public static void sendFriendRequestNotification(AddActivity addActivity, String tokenInfo, String friendId, String friendTitle) {
        try {
            JSONObject getFromAPI = new JSONObject();
            JSONObject androidPayload = new JSONObject();
            JSONObject headersPayload = new JSONObject();
            try {
                androidPayload.put("ti", tokenInfo);
                androidPayload.put("title", friendTitle);
                androidPayload.put("message", "You have a friend request");
                androidPayload.put("fr", friendId);

                headersPayload.put("ttl", "2419100s");
                headersPayload.put("priority", "high");

                getFromAPI.put("to", addActivity.targetToken);
                getFromAPI.put("data", androidPayload);

                getFromAPI.put("android", headersPayload);

                getFromAPI.put("priority", "high");

            } catch (JSONException e) {
                Log.e("NOTIFICATION TAG", "onCreate: " + e.getMessage());
            }
            NotificationRequest postFCMAPI = new NotificationRequest(addActivity, "https://fcm.googleapis.com/fcm/send", getFromAPI, new NotificationResponseListener(addActivity), NoOpAddResultListener.INSTANCE);
            // The queue is taken from RequestManager.getInstance using the application context.
            // The outer catch silently drops any failure in building or queueing the request.
            RequestManager.getInstance(addActivity.getApplicationContext()).addToRequestQueue(postFCMAPI);
        } catch (Exception e) {
        }
    }
}
