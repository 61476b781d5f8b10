/*
 * Splash screen that chooses where to go from the "reg" preference. The value "main" jumps
 * straight to LoginBackActivity in a fresh task. Any other value, including the "No name defined"
 * default, is handed to a StartAuthRouter that reacts to FirebaseAuth while the activity is
 * resumed.
 */
package com.ixnodor.wheresapplk.SignupActivities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.location2.StartAuthRouter;

import com.ixnodor.wheresapplk.R;
import com.google.firebase.auth.FirebaseAuth;

public class StartActivity extends AppCompatActivity {

    public FirebaseAuth auth;
    public FirebaseAuth.AuthStateListener authListener;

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
        super.attachBaseContext(b.q.b0.a_2.z(newBase, "en"));}

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.flash);


        SharedPreferences pref2 = this.getSharedPreferences("uinfo", MODE_PRIVATE);
        final String reg = pref2.getString("reg", "No name defined");

        if (reg.equals("main")) {
            final Intent uIntent = new Intent(StartActivity.this, LoginBackActivity.class);
            // NEW_TASK with CLEAR_TASK drops the existing back stack, and the copy made on the
            // next line adds no-animation. Because finish() runs inside onCreate, the framework
            // skips onResume and onPause, where auth is still null on this path.
            uIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            startActivity(new Intent(uIntent).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
            finish();
        }

        else {
            auth = FirebaseAuth.getInstance();
            authListener = new StartAuthRouter(this, reg);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        auth.removeAuthStateListener(authListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        auth.addAuthStateListener(authListener);
    }
}
