/*
 * Collects the phone number for the Google sign-up path, building the screen in the language saved
 * under "lang" in the "uinfo" preferences. It shows the saved country code and creates a
 * GoogleApiClient for the Credentials API. It then immediately opens the phone-number hint picker,
 * whose result arrives in onActivityResult and fills the input field. The Next button is handed to
 * SendOtpClickListener together with the country code read in onCreate. The three connection
 * callbacks are empty, so connection state changes have no effect here.
 */
package com.ixnodor.wheresapplk.SignupActivities.Google;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.signup.google.SendOtpClickListener;

import com.ixnodor.wheresapplk.R;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class GSignphoneActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    public EditText phoneInput;
    public Button pnext;

    public TextView country_code;
    public GoogleApiClient mCredentialsApiClient;
    /**
     * Request code for the hint picker; onActivityResult only handles results carrying this same
     * value.
     */
    public int RESOLVE_HINT = 1234;
    public String defaultPhone = "defaultvalue";

    @Override
    public void attachBaseContext(Context base) {
        SharedPreferences prefs = base.getSharedPreferences("uinfo", MODE_PRIVATE);
        // A missing key, or any value other than "si" or "ta", ends in the "en" branch.
        String lang = prefs.getString("lang", "en");
        if(lang.equals("si")){
            super.attachBaseContext(b.q.b0.a_2.z(base, "si"));
        }
        else if(lang.equals("ta")){
            super.attachBaseContext(b.q.b0.a_2.z(base, "ta"));
        }
        else{
            super.attachBaseContext(b.q.b0.a_2.z(base, "en"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESOLVE_HINT) {
            // Cancelling the picker, or a null Intent, leaves whatever the user typed untouched.
            if (resultCode == RESULT_OK && data != null) {
                Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                // For a phone-number hint the credential id is the selected number.
                phoneInput.setText(credential.getId());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gsignphone);

        phoneInput = (EditText) findViewById(R.id.pnumber);
        pnext = (Button) findViewById(R.id.pnext);
        Button rereg = findViewById(R.id.rereg);
        country_code = findViewById(R.id.country_code);

        SharedPreferences pref = getSharedPreferences("uinfo", MODE_PRIVATE);
        // Falls back to "94" when no country is saved, so the label reads "+94"; the same raw
        // code, without "+", goes to the click listener.
        String country = pref.getString("country", "94");
        country_code.setText("+" + country);

        // enableAutoManage ties connecting and disconnecting to this activity's lifecycle, so no
        // manual connect call is made before requesting the hint intent.
        mCredentialsApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .enableAutoManage(this, this)
                .addApi(Auth.CREDENTIALS_API)
                .build();

        HintRequest hintRequest = new HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true)
                .build();

        PendingIntent mIntent = Auth.CredentialsApi.getHintPickerIntent(mCredentialsApiClient, hintRequest);
        // If sending the picker fails, the trace is only printed and the user can still type the
        // number by hand.
        try {
            startIntentSenderForResult(mIntent.getIntentSender(), RESOLVE_HINT, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }


        pnext.setOnClickListener(new SendOtpClickListener(this, country));
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
