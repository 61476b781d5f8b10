/*
 * Edits a group's settings. It shows the group name and picture that come in through the launching
 * intent, lets the user pick and crop a new picture, fills the phone field from a picked contact,
 * and lists the members. onCreate puts the current user in the member list and then starts a
 * one-shot read of request/<uid>. MembersListener, UserLookupListener and UserValueListener chain
 * from that read, append members to the shared list and refresh the NumberAdapter.
 * onActivityResult handles three request codes: a gallery pick launches cropping, a crop result
 * sets groupImageUri, and a contact pick writes a shortened number into phoneInput.
 */
package com.ixnodor.wheresapplk.Groups;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.auth.FirebaseUser;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import adapters.NumberAdapter;
import app.group.listeners.AddMemberClickListener;
import app.group.listeners.PhotoPermissionClickListener;
import app.group.model.GroupMember;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import com.ixnodor.wheresapplk.R;
import com.google.firebase.auth.FirebaseAuth;
import com.soundcloud.android.crop.CropImageActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

public class GroupSettingsActivity extends AppCompatActivity {
    /**
     * Keys of the intent extras that onCreate reads for the group's phone number, name and picture
     * URL.
     */
    private static final String MOBILE_NUMBER_KEY = "pno";
    private static final String GROUP_NAME_KEY = "name";
    private static final String GROUP_IMAGE_URL_KEY = "dpurl";
    public static final int NO_CONTACT_RESULT = 0;
    /**
     * Request code used to launch the crop screen; onActivityResult matches the crop result
     * against the same code.
     */
    private static final int WRITE_REQUEST_CODE = 6709;
    /**
     * Result code for a gallery pick; onActivityResult sends a successful pick on to cropping.
     */
    private static final int GALLERY_REQUEST_CODE = 9162;
    /**
     * Result code for a contact pick, whose phone number is copied into phoneInput.
     */
    private static final int CONTACT_INTENT_REQUEST_CODE = 124;
    private static final String CHILD_NODE_GROUPS = "Groups";
    /**
     * Backing list shared with NumberAdapter; UserValueListener appends to it and then notifies
     * the adapter.
     */
    public ArrayList<GroupMember> members;
    /**
     * Group phone number from the pno extra; it keys groupRef and the Groups/<phone>/Users lookup
     * in UserLookupListener.
     */
    public String phoneNumber;
    public String groupName;
    /**
     * File URI of the most recent cropped picture, set only by a successful crop result.
     */
    public Uri groupImageUri;
    public String memberToken;
    /**
     * The lookup listeners write each looked-up member's pname here. This is not the local
     * userName in onCreate.
     */
    public String userName;
    public EditText groupNameInput;
    public EditText phoneInput;
    public CircleImageView groupImageView;
    public DatabaseReference groupRef;
    public StorageReference groupsRef;
    public Button requestButton;
    /**
     * A picked contact's number goes into phoneInput only while this layout is not visible.
     */
    public LinearLayout groupLayout;

    @Override
    public void attachBaseContext(Context newBase) {
        SharedPreferences settings = newBase.getSharedPreferences("uinfo", Context.MODE_PRIVATE);
        String lang = settings.getString("lang", "en");
        if (lang.equals("si")) {
            super.attachBaseContext(b.q.b0.a_2.z(newBase, "si"));
        } else if (lang.equals("ta")) {
            super.attachBaseContext(b.q.b0.a_2.z(newBase, "ta"));
        } else {
            super.attachBaseContext(b.q.b0.a_2.z(newBase, "en"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on request code; results for any other code are ignored.
        switch (requestCode) {
            case GALLERY_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    Uri source = data.getData();
                    // The crop output goes to a new cache file named with the current time in
                    // milliseconds, so each crop writes a distinct file.
                    File f = new File(getCacheDir(), "cropped" + System.currentTimeMillis());
                    Uri destination = Uri.fromFile(f);
                    Intent i = new Intent();
                    i.setData(source);
                    i.putExtra(MediaStore.EXTRA_OUTPUT, destination);
                    // Asks the crop screen for a square result no larger than 300 by 300.
                    i.putExtra("aspect_x", 1);
                    i.putExtra("aspect_y", 1);
                    i.putExtra("max_x", 300);
                    i.putExtra("max_y", 300);
                    i.setClass(GroupSettingsActivity.this, CropImageActivity.class);
                    startActivityForResult(i, WRITE_REQUEST_CODE);
                }
                break;
            case WRITE_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // The crop screen returns the output URI under EXTRA_OUTPUT. It is kept on the
                    // field and shown at once, with the placeholder drawable used while loading
                    // and on error.
                    this.groupImageUri = data.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                    Glide.with(getApplicationContext())
                            .load(this.groupImageUri).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.contatctmani).error(R.drawable.contatctmani)).into(groupImageView);

                }
                // Result code 404 carries an error extra, which is cast to Throwable to show its
                // message.
                if (resultCode == 404) {
                    Toast.makeText(this, ((Throwable) data.getSerializableExtra("error")).getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case CONTACT_INTENT_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    Uri contENURL = data.getData();
                    Cursor cursor = getContentResolver().query(contENURL, null, null, null, null);
                    if (cursor.getCount() > 0) {
                        if (cursor.moveToNext()) {
                            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                            String namea = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                            Log.e("Names", namea);
                            // HAS_PHONE_NUMBER is read as a string and parsed; zero skips the
                            // phone query.
                            int phoneCount = Integer.parseInt(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)));
                            if (phoneCount > 0) {
                                // Phone rows are selected by the contact ID, which is concatenated
                                // into the selection string.
                                Cursor phnCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                                // Each phone row overwrites phoneInput, so when a contact has
                                // several numbers the last row's value stays.
                                while (phnCursor.moveToNext()) {
                                    String phoneNumber = phnCursor.getString(phnCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                                    if (groupLayout.getVisibility() != View.VISIBLE) {
                                        // Keep digits and '+', then shorten to the local form
                                        String number;
                                        if (phoneNumber.isEmpty()) {
                                            number = phoneNumber;
                                        } else {
                                            // Strips everything except digits and '+'. A '+' form
                                            // keeps only its last 9 digits, so '+94 77 123 4567'
                                            // becomes '+94771234567' and then '771234567'. A
                                            // single leading zero is dropped, so '077-123 4567'
                                            // gives '771234567'. '0094…' keeps both zeros because
                                            // its second digit is zero.
                                            number = phoneNumber.replaceAll("[^+0-9]", "");
                                            if (number.charAt(0) == '+') {
                                                number = number.substring(Math.max(0, number.length() - 9));
                                            } else if (number.substring(0, 1).compareTo("0") == 0
                                                    && number.substring(1, 2).compareTo("0") != 0) {
                                                number = number.substring(1);
                                            }
                                        }
                                        phoneInput.setText(number);
                                    }
                                    Log.e("Number", phoneNumber);
                                }
                                // Closes the phone cursor after all its rows are read, and then
                                // the contact cursor below.
                                phnCursor.close();
                            }
                        }
                    }
                    cursor.close();

                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_settings);

        Bundle extras = getIntent().getExtras();
        // Extras must be present, and pno is required because groupRef is built from it.
        this.phoneNumber = extras.getString(MOBILE_NUMBER_KEY);
        this.groupName = extras.getString(GROUP_NAME_KEY);
        String dpurl = extras.getString(GROUP_IMAGE_URL_KEY);


        phoneInput = findViewById(R.id.epn);
        requestButton = findViewById(R.id.req);
        groupNameInput = findViewById(R.id.gname);
        LinearLayout mainLayout = findViewById(R.id.mainLayout);
        groupLayout = findViewById(R.id.GroupLayout);
        LinearLayout sec = findViewById(R.id.sec);
        groupImageView = findViewById(R.id.gdpp);
        TextView membersTitle = findViewById(R.id.titlelistof);

        // Database node for this group and the groups storage folder, kept in public fields.
        groupRef = FirebaseDatabase.getInstance().getReference(CHILD_NODE_GROUPS).child(phoneNumber);
        groupsRef = FirebaseStorage.getInstance().getReference("groups");

        try {

            // Any exception while loading the old picture or setting the name is caught and
            // dropped, so the screen still opens.
            Glide.with(getApplicationContext()).load(dpurl).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.contatctmani).error(R.drawable.contatctmani)).into(groupImageView);
            groupNameInput.setText(groupName);
        } catch (Exception ignored) {
        }

        // The list starts with the signed-in user, labelled You with the flag true, before any
        // lookup adds others. A signed-in user is assumed here.
        members = new ArrayList<>();
        groupImageView.setOnClickListener(new PhotoPermissionClickListener(this));
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        members.add(new GroupMember(user.getUid(), "You", true));
        SharedPreferences prefs = getSharedPreferences("uinfo", MODE_PRIVATE);
        // This local pname, default 'No name defined', is the value AddMemberClickListener
        // receives.
        String userName = prefs.getString("pname", "No name defined");

        // create an Object for Adapter
        NumberAdapter adapter = new NumberAdapter(getApplicationContext(), members);
        RecyclerView recyclerView = findViewById(R.id.mobile_list);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        llm.setOrientation(RecyclerView.VERTICAL); //set orientation
        // The RecyclerView has a fixed size, so content changes do not re-measure it.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(llm); //set layoutManager

        // One-shot read of request/<uid>; each qualifying child starts its own chain of lookups
        // through MembersListener.
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference("request/" + user.getUid());

        MembersListener listener = new MembersListener(this, adapter);
        reference.addListenerForSingleValueEvent(listener);
        requestButton.setOnClickListener(new AddMemberClickListener(this, userName));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
