/*
 * Shows the registration screen in the language stored under "lang" in the "uinfo" preferences,
 * with a terms checkbox, a privacy policy link and a register button. onCreate reads "reg" and
 * "country" from the same preferences and hands them to a RegisterAuthRouter, which listens to
 * FirebaseAuth only between onResume and onPause. The register button gets a RegisterClickListener
 * built with the country value, and the terms text is switched when that value is not "94".
 */
package com.ixnodor.wheresapplk.SignupActivities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.location2.CheckBoxToggleListener;
import app.location2.PrivacyPolicyClickListener;
import app.location2.RegisterAuthRouter;
import app.location2.RegisterClickListener;
import app.location2.TermsCheckedListener;

import com.ixnodor.wheresapplk.R;
import com.google.firebase.auth.FirebaseAuth;

public class RegisterActivity extends AppCompatActivity {

    /**
     * Both auth fields are set in onCreate and must exist before onResume and onPause, which add
     * and remove authListener as a pair so it is not left registered while the screen is hidden.
     */
    public FirebaseAuth firebaseAuth;
    public FirebaseAuth.AuthStateListener authListener;
    public static boolean termsAccepted = false;
    public Button registerButton;

    @Override
    public void attachBaseContext(Context newBase) {


        // Any value other than "si" or "ta", including a missing key, falls back to "en"; the
        // chosen code is passed to b.q.b0.a_2.z and the context it returns is attached.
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
        setContentView(R.layout.activity_register);

        registerButton = (Button) findViewById(R.id.reg);


        final SharedPreferences pref2 = this.getSharedPreferences("uinfo", MODE_PRIVATE);
        final String reg = pref2.getString("reg", "No name defined");
        final String country = pref2.getString("country", "94");

        firebaseAuth = FirebaseAuth.getInstance();
        authListener = new RegisterAuthRouter(this, country, reg);

        final CheckBox mCheckBox = (CheckBox) findViewById(R.id.checkbox); //initiate view Object
        mCheckBox.setOnCheckedChangeListener(TermsCheckedListener.INSTANCE);
        TextView pp = (TextView) findViewById(R.id.pp_agree); //initiate view Object
        TextView terms = (TextView) findViewById(R.id.terms); //initiate view Object
        pp.setOnClickListener(new CheckBoxToggleListener(mCheckBox));


        // Reads the same key with the same "94" default as country above, so both variables hold
        // the same value.
        String country2 = getSharedPreferences("uinfo",Context.MODE_PRIVATE).getString("country", "94");

        if(! country2.equals("94")){


            terms.setText(R.string.terms_usa);
        }

        registerButton.setOnClickListener(new RegisterClickListener(this, country2));

        final TextView pp_link = (TextView) this.findViewById(R.id.pp);
        pp_link.setMovementMethod(LinkMovementMethod.getInstance());
        pp_link.setOnClickListener(new PrivacyPolicyClickListener(this));
    }


    @Override
    public void onPause() {
        super.onPause();
        firebaseAuth.removeAuthStateListener(authListener);

    }

    @Override
    public void onResume() {
        super.onResume();
        firebaseAuth.addAuthStateListener(authListener);

    }
}
