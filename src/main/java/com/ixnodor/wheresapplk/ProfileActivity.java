/*
 * Shows the signed-in user's profile and lets them replace the profile photo. onCreate wires the
 * views, reads the "uinfo" preferences and loads name, phone and photo once from the database node
 * Users/{uid}. A picked image comes back through onActivityResult under request code 9162 and is
 * handed to the crop library as a square of at most 300 by 300. The crop result comes back through
 * onActivityResult again, is shown at once, and is uploaded to storage at users/{uid}. Upload
 * progress and outcome are reported through listeners that all receive one shared progress dialog.
 */
package com.ixnodor.wheresapplk;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.BackClickListener;
import app.listeners.CancelClickListener;
import app.listeners.DismissOnFailureListener;
import app.listeners.NameEditClickListener;
import app.listeners.StoragePermissionClickListener;
import app.listeners.UploadProgressListener;
import app.listeners.ProfilePhotoUploadedListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.soundcloud.android.crop.Crop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class ProfileActivity extends AppCompatActivity {
    public static final int NO_FLAGS = 0;
    /**
     * Storage folder "users", set in onCreate. onActivityResult uploads to its child named by the
     * user's uid, so each new upload overwrites that user's single photo file.
     */
    public StorageReference usersCollection;
    public FloatingActionButton floatingButton;
    public TextView nameText, emailText, emailLabel,phoneText;
    public FirebaseUser user;
    /**
     * Output Uri of the last successful crop; null until a crop has succeeded.
     */
    public Uri imageUri;
    public CircleImageView profileImage;
    public ImageButton editNameButton;
    public DatabaseReference rootRef;
    /**
     * Country string from preferences, "94" when none is stored; it decides whether the displayed
     * phone number gets a "+" prefix.
     */
    public String country;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the image pick: its data carries the chosen image. The crop writes to the
        // fixed cache file "cropped", so each crop overwrites the previous one.
        if (requestCode == 9162 && resultCode == RESULT_OK) {
            Uri sourceUri = data.getData();
            Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));

            // Aspect 1:1 and a 300 by 300 limit keep the result square and small before it is
            // uploaded.
            // 6709 must match the request code tested in the branch below, or the crop result is
            // never handled.
            Crop.of(sourceUri, destination).asSquare().withMaxSize(300, 300).start(this);
        } else if (requestCode == 6709) {
            if (resultCode == RESULT_OK) {
                // Crop.getOutput reads the destination Uri back out of the crop result intent.
                imageUri = Crop.getOutput(data);

                // The cropped image is displayed before the upload finishes. Placeholder and error
                // both fall back to the same bundled drawable.
                Glide.with(getApplicationContext()).load(imageUri).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.contatctmani)
                        .error(R.drawable.contatctmani)).into(profileImage);

                if (imageUri != null) {
                    // One dialog instance is passed to all three upload listeners below, so
                    // progress and outcome are reported in the same window.
                    final ProgressDialog progressDialog = new ProgressDialog(ProfileActivity.this);
                    progressDialog.setTitle("Uploading...");
                    progressDialog.show();


                    // The upload target comes from user.getUid(), the same key used for the "Users/"
                    // database path in onCreate.
                    final StorageReference ref = usersCollection.child(user.getUid());
                    UploadTask uploadTask = ref.putFile(imageUri);
                    uploadTask.addOnSuccessListener(new ProfilePhotoUploadedListener(ProfileActivity.this, ref, progressDialog));
                    uploadTask.addOnFailureListener(new DismissOnFailureListener(progressDialog));
                    uploadTask.addOnProgressListener(new UploadProgressListener(progressDialog));
                } else {
                    // When the crop returned no output Uri, only a short toast appears and nothing
                    // is uploaded.
                    Toast.makeText(getApplicationContext(), "null", Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode == Crop.RESULT_ERROR) {
                Toast.makeText(getApplicationContext(), Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);


        /* Initiating views */
        profileImage = findViewById(R.id.prof);
        floatingButton = findViewById(R.id.fbut);
        phoneText=findViewById(R.id.phone);
        emailText = findViewById(R.id.email);
        emailLabel=findViewById(R.id.textView4);
        nameText = findViewById(R.id.name);
        editNameButton = findViewById(R.id.editname);
        ImageButton backbutt=findViewById(R.id.backbtn);
        TextView backlabel=findViewById(R.id.title);

        backbutt.setOnClickListener(new CancelClickListener(this));
        backlabel.setOnClickListener(new BackClickListener(this));


        // Same "uinfo" preference file that UsersActivity reads.
        SharedPreferences preferences = getSharedPreferences("uinfo", MODE_PRIVATE);
        String username = preferences.getString("username", "No name defined");
        country = preferences.getString("country", "94");
        user = FirebaseAuth.getInstance().getCurrentUser();
        /*
         * Show the e-mail and its label only when the account has an e-mail
         */

        if (user.getEmail() != null && !user.getEmail().isEmpty()) {
            emailText.setText(user.getEmail());
            emailLabel.setVisibility(View.VISIBLE);
        } else {
            emailText.setVisibility(View.GONE);
            emailLabel.setVisibility(View.GONE);
        }
        /*
         *Initializes the firebase storage and database variables
         */
        FirebaseStorage mStorage = FirebaseStorage.getInstance();
        usersCollection = mStorage.getReference("users");

        rootRef = FirebaseDatabase.getInstance().getReference();
        // A single read of the user's node, not a live subscription: later changes on the server
        // do not update this screen.
        FirebaseDatabase.getInstance().getReference("Users/" + user.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Log.w("dfs", "loadPost:onCancelled", databaseError.toException());
                    }

                    @Override
                    public void onDataChange(final DataSnapshot dataSnapshot) {
                        // An exception on any field skips the fields after it. The catch logs it,
                        // and those views keep their previous text.
                        try {
                            // If dpURL is missing, Glide gets a null model and shows the bundled
                            // drawable instead of a photo.
                            Glide.with(getApplicationContext()).load(dataSnapshot.child("dpURL").getValue(String.class)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.contatctmani)
                                    .error(R.drawable.contatctmani)).into(profileImage);
                            nameText.setText(dataSnapshot.child("pname").getValue(String.class));
                            // Example: country "94" and stored number "123456789" give
                            // "+94123456789". Any other country shows the number exactly as
                            // stored.
                            if (country.equals("94")){
                                phoneText.setText("+"+country+dataSnapshot.child("phoneNumber").getValue(String.class));
                            }
                            else{
                                phoneText.setText(dataSnapshot.child("phoneNumber").getValue(String.class));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });


        editNameButton.setOnClickListener(new NameEditClickListener(this));


        floatingButton.setOnClickListener(new StoragePermissionClickListener(this));
    }

}
