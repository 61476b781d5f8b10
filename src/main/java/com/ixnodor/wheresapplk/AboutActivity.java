/*
 * Shows the about screen. It first wraps the base context according to the saved language code,
 * then wires the back button, the title and the web button to listeners that each receive this
 * activity.
 */
package com.ixnodor.wheresapplk;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.AboutBackClickListener;
import app.listeners.AboutCloseClickListener;
import app.listeners.PrivacyPolicyClickListener;

public class AboutActivity extends AppCompatActivity {
    public Button web;

    @Override
    public void attachBaseContext(Context context) {
        // Reads the "lang" entry from the "uinfo" preferences. Any value other than "si" or "ta",
        // including a missing entry (which defaults to "en"), takes the "en" branch.
        String string = context.getSharedPreferences("uinfo", 0).getString("lang", "en");
        if (string.equals("si")) {
            super.attachBaseContext(b.q.b0.a_2.z(context, "si"));
        } else if (string.equals("ta")) {
            super.attachBaseContext(b.q.b0.a_2.z(context, "ta"));
        } else {
            super.attachBaseContext(b.q.b0.a_2.z(context, "en"));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about);
        this.web = (Button) findViewById(R.id.web);
        ((ImageButton) findViewById(R.id.backbtn)).setOnClickListener(new AboutBackClickListener(this));
        ((TextView) findViewById(R.id.title)).setOnClickListener(new AboutCloseClickListener(this));
        this.web.setOnClickListener(new PrivacyPolicyClickListener(this));
    }
}
