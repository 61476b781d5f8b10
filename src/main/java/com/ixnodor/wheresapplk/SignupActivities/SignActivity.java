/*
 * Lets a signed-in user set a display name and profile photo, then takes them through turning on
 * location before moving to UsersActivity. onCreate records "Sign_Activity" under "reg", prefills
 * the name and photo from the FirebaseUser, and hands the same preferences editor to
 * SaveProfileClickListener. onActivityResult chains request codes: 9162 starts the crop, 6709
 * shows the cropped image, 214 handles the location settings answer and 516 loops back from the
 * system settings screen until GPS is enabled.
 */
package com.ixnodor.wheresapplk.SignupActivities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.location2.LocationCanceledListener;
import app.location2.LocationResolutionFailureListener;
import app.location2.LocationSettingsSuccessListener;
import app.location2.PermissionClickListener;
import app.location2.SaveProfileClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.UsersActivity;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.soundcloud.android.crop.CropImageActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class SignActivity extends AppCompatActivity {

    public Button saveButton;
    public CircleImageView profileImage;
    public EditText nameField;

    /**
     * Stays null until a crop returns with RESULT_OK; the 6709 branch of onActivityResult is the
     * only place in this class that assigns it.
     */
    public Uri imageUri;



    public StorageReference photoStorageRef;

    public DatabaseReference databaseRef;
    public FirebaseUser currentUser;


    @Override
    public void attachBaseContext(Context newBase) {


        SharedPreferences pref = newBase.getSharedPreferences("uinfo", Context.MODE_PRIVATE);
        String language = pref.getString("lang", "en");

        if (language.equals("si")) {
            super.attachBaseContext(b.q.b0.a_2.z(newBase, "si"));
        }
        else if(language.equals("ta")) {
            super.attachBaseContext(b.q.b0.a_2.z(newBase, "ta"));
        }

        else{
            super.attachBaseContext(b.q.b0.a_2.z(newBase, "en"));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);

        FirebaseAuth auth = FirebaseAuth.getInstance();

        // currentUser is dereferenced below, so a user must already be signed in when this screen
        // is created.
        currentUser = auth.getCurrentUser();
        FirebaseMessaging.getInstance().subscribeToTopic("everyhour2");

        SharedPreferences pref2 = getSharedPreferences("uinfo", Context.MODE_PRIVATE);
        // The same editor instance is later handed to SaveProfileClickListener. The
        // "Sign_Activity" value matters to SubscribeActivity, which sends any "reg" other than
        // "Users_Activity" to GSignphoneActivity.
        SharedPreferences.Editor editor = pref2.edit();
        editor.putString("reg", "Sign_Activity");
        editor.apply();


        profileImage = (CircleImageView) findViewById(R.id.dpp);
        saveButton = (Button) findViewById(R.id.ss);
        nameField = (EditText) findViewById(R.id.pname);

        if (currentUser.getDisplayName() != null) {

            String name = currentUser.getDisplayName();
            // A limit of 2 makes only the first space a split point, so "A B C" becomes ["A", "B
            // C"] and only "A" goes into the field.
            String[] name_arr = name.split(" ", 2);

            nameField.setText(name_arr[0]);
        }

        if (currentUser.getPhotoUrl() != null) {

            // The application context keeps the load from being tied to this activity's lifecycle;
            // the same drawable serves as placeholder and error image.
            Glide.with(this.getApplicationContext())
                    .load(currentUser.getPhotoUrl())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.contatctmani)
                            .error(R.drawable.contatctmani))
                    .into(profileImage);
        }


        FirebaseStorage storage = FirebaseStorage.getInstance();
        photoStorageRef = storage.getReference("users");

        databaseRef = FirebaseDatabase.getInstance().getReference();


        profileImage.setOnClickListener(new PermissionClickListener(this));

        saveButton.setOnClickListener(new SaveProfileClickListener(this,editor));

    }

    public static final int defaultCode = 0;


    public final void requestLocationSettings() {


        // Builds a single high-accuracy location request to check against the device settings; the
        // outcome is reported to the success, failure or cancel listener attached below.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(new LocationRequest().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY));
        builder.setAlwaysShow(true);

        LocationSettingsRequest locationSettingsRequest = builder.build();
        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        settingsClient.checkLocationSettings(locationSettingsRequest)
                .addOnSuccessListener(new LocationSettingsSuccessListener(this))
                .addOnFailureListener(new LocationResolutionFailureListener(this))
                .addOnCanceledListener(LocationCanceledListener.INSTANCE);

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // picked image: crop it to a 300x300 square
        if (requestCode == 9162 &&
                resultCode == RESULT_OK) {
            final Uri selectedUri = data.getData();
            // The current time in the file name gives each crop its own cache file, so an earlier
            // result is not overwritten.
            Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped" + System.currentTimeMillis()));
            Intent intent = new Intent();

            intent.setData(selectedUri);
            // Asks CropImageActivity for a 1:1 crop no larger than 300 by 300, written to
            // destination; its answer comes back under request code 6709.
            intent.putExtra("output",destination);
            intent.putExtra("aspect_x",1);
            intent.putExtra("aspect_y",1);
            intent.putExtra("max_x",300);
            intent.putExtra("max_y",300);

            intent.setClass(this, CropImageActivity.class);
            startActivityForResult(intent, 6709);
        }

        // cropped image returned
        else if (requestCode == 6709) {
            if (resultCode == RESULT_OK) {

                // Reads back the same "output" key that was sent with the crop request.
                imageUri = data.getParcelableExtra("output");
                Glide.with(getApplicationContext())
                        .load(imageUri)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.contatctmani)
                                .error(R.drawable.contatctmani))
                        .into(profileImage);

            } else if (resultCode == 404) {
                // On resultCode 404 the Throwable stored under "error" supplies the toast text.
                Throwable error = (Throwable) data.getSerializableExtra("error");
                Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }


        // result of the location settings request
        if (requestCode == 214 ) {

            // -1 equals Activity.RESULT_OK, so an accepted location settings change opens
            // UsersActivity without animation and finishes this screen. This if chain is separate
            // from the 9162/6709 chain above, but the codes differ, so at most one branch acts per
            // result.
            if (resultCode == -1) {
                final Intent intent = new Intent(SignActivity.this, UsersActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();

            }

            else if(resultCode == 0){
                // 0 equals RESULT_CANCELED; instead of stopping, the system location settings
                // screen is opened with request code 516, handled below.
                Log.e("GPS","User denied to access location");
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent,516);
            }
        }

        // back from the system location settings: ask again until GPS is on, then go on as above
        else if (requestCode == 516) {
            // Only the GPS provider is checked; each return with GPS still off reopens the
            // settings screen with 516 again.
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                startActivityForResult(
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 516);
            } else {
                // Same exit as the 214 success case: UsersActivity with no animation, and finish()
                // removes this screen from the back stack.
                final Intent intent = new Intent(SignActivity.this, UsersActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
            }

        }

    }




}
