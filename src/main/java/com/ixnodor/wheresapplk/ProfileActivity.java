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

import b.b.c.k_2;

import app.listeners.BackClickListener;
import app.listeners.CancelClickListener;
import app.listeners.DismissOnFailureListener;
import app.listeners.NameEditClickListener;
import app.listeners.StoragePermissionClickListener;
import app.listeners.UploadProgressListener;
import app.listeners.UploadSuccessListener2;
import c.c.a.q.e_2;
import c.f.b.e0.a0;
import c.f.b.e0.z;
import c.f.b.p.s;
import c.f.b.s.b_2;
import c.f.b.s.f_2;
import c.f.b.s.h_2;
import c.f.b.s.r;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.soundcloud.android.crop.CropImageActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

/**
 * Profile screen for the signed-in user: fills the views from preferences, the auth user and the
 * "Users/" record, and replaces the profile picture through a crop-then-upload flow.
 */
public class ProfileActivity extends k_2 {
    public static final int DEFAULT_MODE = 0;
    public z usersCollection;
    public FloatingActionButton floatingButton;
    public TextView nameText, emailText, emailLabel,phoneText;
    public s user;
    public Uri imageUri;
    public CircleImageView profileImage;
    public ImageButton editNameButton;
    public f_2 rootRef;
    public String country;

    /**
     * Two request codes chain here. The result for 9162 is sent on to the crop screen, and the
     * crop screen's result returns under 6709. Any other request code, or a 9162 result that is
     * not RESULT_OK, is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9162 && resultCode == RESULT_OK) {
            Uri sourceUri = data.getData();
            // The crop always writes to the same file name in the cache directory, so each crop
            // overwrites the previous one.
            Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));

            Intent intent = new Intent();
            intent.setData(sourceUri); // source uri
            intent.putExtra("output", destination);
            // Aspect 1:1 and a 300 by 300 limit keep the result square and small before it is
            // uploaded.
            intent.putExtra("aspect_x", 1);
            intent.putExtra("aspect_y", 1);
            intent.putExtra("max_x", 300);
            intent.putExtra("max_y", 300);
            intent.setClass(this, CropImageActivity.class);
            // 6709 must match the request code tested in the branch below, or the crop result is
            // never handled.
            startActivityForResult(intent, 6709);
        } else if (requestCode == 6709) {
            if (resultCode == RESULT_OK) {
                // The result is read under the same "output" key the destination was sent under.
                imageUri = data.getParcelableExtra("output");

                c.c.a.c_2.d(getApplicationContext()).k(imageUri).a(new e_2().e(c.c.a.m.m.k_2.a).k(R.drawable.contatctmani)
                        .f(R.drawable.contatctmani)).x(profileImage);

                if (imageUri != null) {
                    // The dialog is handed to the three listeners attached below; nothing in this
                    // method dismisses it.
                    final ProgressDialog progressDialog = new ProgressDialog(ProfileActivity.this);
                    progressDialog.setTitle("Uploading...");
                    progressDialog.show();


                    // The upload target comes from user.p0(), the same key used for the "Users/"
                    // database path in onCreate.
                    final z ref = usersCollection.a(user.p0());
                    a0 uploadTask = ref.e(imageUri);
                    uploadTask.c(new UploadSuccessListener2(ProfileActivity.this, ref, progressDialog));
                    uploadTask.a(new DismissOnFailureListener(progressDialog));
                    uploadTask.b(new UploadProgressListener(progressDialog));
                } else {
                    Toast.makeText(getApplicationContext(), "null", Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode == 404) {
                Toast.makeText(getApplicationContext(), ((Throwable) data.getSerializableExtra("error")).getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * The database read is only started here; its callback fills in the views later.
     */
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


        SharedPreferences preferences = getSharedPreferences("uinfo", MODE_PRIVATE);
        String username = preferences.getString("username", "No name defined");
        // When unset, country defaults to "94". This value decides below whether the stored phone
        // number is shown with a "+" prefix.
        country = preferences.getString("country", "94");
        user = FirebaseAuth.getInstance().f;
        /*
         * Show the e-mail and its label only when the account has an e-mail
         */

        if (!user.getEmail().isEmpty()) {
            emailText.setText(user.getEmail());
            emailLabel.setVisibility(View.VISIBLE);
        } else {
            emailText.setVisibility(View.GONE);
            emailLabel.setVisibility(View.GONE);
        }
        /*
         *Initializes the firebase storage and database variables
         */
        c.f.b.e0.s mStorage = c.f.b.e0.s.a();
        usersCollection = mStorage.c("users");

        rootRef = h_2.b().c();
        // Callback a only logs the error. Callback b fills the picture, the name and the phone
        // from the snapshot.
        h_2.b().d("Users/" + user.p0()).b(new r() {
                    @Override
                    public void a(c.f.b.s.c_2 databaseError) {
                        Log.w("dfs", "loadPost:onCancelled", databaseError.b());
                    }

                    @Override
                    public void b(final b_2 dataSnapshot) {
                        // An exception on any field skips the fields after it. The catch is empty,
                        // so nothing is logged and those views keep their previous text.
                        try {
                            c.c.a.c_2.d(getApplicationContext()).l(c.f.b.s.v.a1.p.a_2.b(dataSnapshot.a("dpURL").a.d.getValue(), String.class)).a(new e_2().e(c.c.a.m.m.k_2.a).k(R.drawable.contatctmani)
                                    .f(R.drawable.contatctmani)).x(profileImage);
                            nameText.setText(c.f.b.s.v.a1.p.a_2.b(dataSnapshot.a("pname").a.d.getValue(), String.class));
                            // Example: country "94" and a stored number "123456789" show
                            // "+94123456789". Any other country shows the stored number unchanged.
                            if (country.equals("94")){
                                phoneText.setText("+"+country+c.f.b.s.v.a1.p.a_2.b(dataSnapshot.a("phoneNumber").a.d.getValue(), String.class));
                            }
                            else{
                                phoneText.setText(c.f.b.s.v.a1.p.a_2.b(dataSnapshot.a("phoneNumber").a.d.getValue(), String.class));
                            }
                        } catch (Exception e) {
                        }

                    }
                });


        editNameButton.setOnClickListener(new NameEditClickListener(this));


        floatingButton.setOnClickListener(new StoragePermissionClickListener(this));
    }

}
