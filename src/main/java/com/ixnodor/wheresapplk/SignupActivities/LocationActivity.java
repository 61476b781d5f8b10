/*
 * Background-location step of signup. It records Location_Activity as the reg value in uinfo and
 * lets the Next button request permission through LocationPermissionClick. On every resume it
 * moves on to SignActivity once background location is granted. showPermissionDialog offers a
 * button that runs OpenAppSettingsClick.
 */
package com.ixnodor.wheresapplk.SignupActivities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.location2.LocationPermissionClick;
import app.location2.OpenAppSettingsClick;

import com.ixnodor.wheresapplk.R;

public class LocationActivity extends AppCompatActivity {
    public static final int UNSET = 0;

    /**
     * Builds and shows a dialog with one positive button that runs OpenAppSettingsClick for the
     * given activity. The title is a fixed English string, while the message and button text come
     * from resources.
     */
    public static void showPermissionDialog(LocationActivity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .create();
        dialog.setTitle("Location permissions");
        dialog.setMessage(activity.getString(R.string.permission_rotate));

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.change_now), new OpenAppSettingsClick(activity));
        dialog.show();
    }

    @Override
    public void attachBaseContext(Context base) {
        // Same language choice as the other signup screens: lang from uinfo, si or ta as stored,
        // otherwise en.
        SharedPreferences settings = base.getSharedPreferences("uinfo", Context.MODE_PRIVATE);
        String lang = settings.getString("lang", "en");
        if (lang.equals("si")) {
            super.attachBaseContext(b.q.b0.a_2.z(base, "si"));
        } else if (lang.equals("ta")) {
            super.attachBaseContext(b.q.b0.a_2.z(base, "ta"));
        } else {
            super.attachBaseContext(b.q.b0.a_2.z(base, "en"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);

        SharedPreferences prefs = getSharedPreferences("uinfo", MODE_PRIVATE);
        // Stores the step name under reg using apply, which writes in the background.
        prefs.edit().putString("reg", "Location_Activity").apply();
        Button next = findViewById(R.id.next);
        next.setOnClickListener(new LocationPermissionClick(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked in onResume, so returning from a permission prompt or the settings screen moves
        // on without another tap. NEW_TASK with CLEAR_TASK replaces the task, so back does not
        // return here.
        boolean hasBackgroundPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (hasBackgroundPermission) {
            Intent intent = new Intent(LocationActivity.this, SignActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }
}
