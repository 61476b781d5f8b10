/*
 * Shows the login-back screen in the stored language and passes its Next button to
 * LoginBackToIntroClick with this activity.
 */
package com.ixnodor.wheresapplk.SignupActivities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.location2.LoginBackToIntroClick;

import com.ixnodor.wheresapplk.R;

public class LoginBackActivity extends AppCompatActivity {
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_back);
        Button next = findViewById(R.id.next);
        next.setOnClickListener(new LoginBackToIntroClick(this));
    }


}
