/*
 * Language picker. The Sinhala, Tamil and default buttons each get their own click handler, and
 * the go button gets LanguageContinueClick; every handler receives this activity. The screen's own
 * base context follows the stored lang preference, as on the other signup screens.
 */
package com.ixnodor.wheresapplk.SignupActivities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.location2.EnglishLanguageClick;
import app.location2.LanguageContinueClick;
import app.location2.SinhalaLanguageClick;
import app.location2.TamilLanguageClick;

import com.ixnodor.wheresapplk.R;

public class LanguActivity extends AppCompatActivity {
    public Button sinhalaButton, defaultButton, tamilButton, goButton;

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
        setContentView(R.layout.activity_langu);

        sinhalaButton = findViewById(R.id.sin);
        defaultButton = findViewById(R.id.def);
        tamilButton = findViewById(R.id.ta);
        goButton = findViewById(R.id.go);


        // Each language button has its own handler, and continuing is a separate handler on the go
        // button.
        sinhalaButton.setOnClickListener(new SinhalaLanguageClick(this));
        tamilButton.setOnClickListener(new TamilLanguageClick(this));
        defaultButton.setOnClickListener(new EnglishLanguageClick(this));
        goButton.setOnClickListener(new LanguageContinueClick(this));
    }
}
