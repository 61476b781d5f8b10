/*
 * Collects the user's phone number for OTP sign-up, after first storing any phone number and
 * "mass" value already saved in preferences. onCreate writes those saved values to the Firebase
 * database behind a non-cancelable progress dialog, then opens the platform phone-number hint
 * picker, whose choice arrives in onActivityResult and fills phoneField. The static sendOtp posts
 * a JSON body through RequestManager, with replies going to OtpResponseListener. normalizePhone
 * reduces typed numbers to a shorter local form.
 */
package com.ixnodor.wheresapplk.SignupActivities;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.location2.LogErrorListener;
import app.location2.OtpResponseListener;
import app.location2.PhoneFailureListener;
import app.location2.PhoneSubmitClick;
import app.location2.PhoneSuccessListener;
import app.location2.SmsClickListener;
import app.device.RequestManager;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import com.ixnodor.wheresapplk.R;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;

import org.json.JSONObject;

public class SignphoneActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    public EditText phoneField;
    public Button nextButton;
    public TextView errorText;
    public Button reregisterButton;
    public ArrayList<String> appHashes;

    public GoogleApiClient apiClient;
    public ProgressDialog progressDialog;
    /**
     * Request code shared by startIntentSenderForResult in onCreate and the check in
     * onActivityResult; both must use the same value.
     */
    public int hintRequestCode = 1234;
    public String defaultText = "defaultvalue";


    public static void sendOtp(SignphoneActivity activity, JSONObject body) {
        RequestManager queue = RequestManager.getInstance(activity);
        // Method 1 is Volley's POST; the retry policy is built with an initial timeout of 0 ms, at
        // most one retry and a backoff multiplier of 1.0.
        Request<?> request = new JsonObjectRequest(1, "https://otp.example/apps/wapp/otp2.php", body,
                new OtpResponseListener(activity), LogErrorListener.INSTANCE);
        request.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0F));
        queue.add(request);
    }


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
        setContentView(R.layout.activity_signphone);

        FirebaseAuth auth = FirebaseAuth.getInstance();

        final FirebaseUser currentUser = auth.getCurrentUser();

        SharedPreferences sharedPreferences = getSharedPreferences("uinfo", MODE_PRIVATE);
        final String mass = sharedPreferences.getString("mass", "NO");
        final String phone = sharedPreferences.getString("username", "NO");

        // "NO" is the default for both keys, so the database writes run only when both "mass" and
        // "username" have been saved; SubscribeActivity stores "mass" as "no_ads" after a matching
        // purchase.
        if (mass.equals("NO") || phone.equals("NO")) {
            // nothing saved yet
        } else {
            // saved subscription and phone number: store them for this user

            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();

            DatabaseReference dbRef = FirebaseDatabase.getInstance().getReference();

            // currentUser must be non-null here. The phoneNumber write has no listeners; only the
            // completion of the "mass" write reaches PhoneSuccessListener or PhoneFailureListener.
            dbRef.child("Users").child(currentUser.getUid()).child("phoneNumber").setValue(phone);


            dbRef.child("Location").child(currentUser.getUid()).child("mass").setValue(mass)
                .addOnSuccessListener(new PhoneSuccessListener(this))
                .addOnFailureListener(new PhoneFailureListener(this));
        }

        phoneField = (EditText) findViewById(R.id.pnumber);
        nextButton = (Button) findViewById(R.id.pnext);
        reregisterButton = (Button) findViewById(R.id.rereg);
        errorText = (TextView) findViewById(R.id.syserrortext);


        // enableAutoManage ties the client's connection to this activity's lifecycle, so there is
        // no manual connect or disconnect; the callback methods below are left empty.
        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .enableAutoManage(this, this)
                .addApi(Auth.CREDENTIALS_API)
                .build();

        HintRequest hintRequest =
                new HintRequest.Builder()

                        .setPhoneNumberIdentifierSupported(true)
                        .build();

        // The hint picker is launched on every onCreate, including recreation; a
        // SendIntentException is only printed, leaving the field for the user to type.
        PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(
                apiClient, hintRequest);
        try {
            startIntentSenderForResult(intent.getIntentSender(),
                    hintRequestCode, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }



        nextButton.setOnClickListener(new PhoneSubmitClick(this, currentUser));
        reregisterButton.setOnClickListener(new SmsClickListener(this));


    }


    public static final int defaultCode = 0;


    /**
     * Strips everything but '+' and digits. With a leading '+' it keeps only the last nine
     * characters ("+12345678901" gives "345678901", while "+123" stays "+123" because the start
     * index clamps to 0). With a single leading 0 it drops that 0 ("0123456789" gives
     * "123456789"). A leading "00" or any other first digit returns the cleaned string unchanged,
     * and input with no digits or '+' returns an empty string.
     */
    public String normalizePhone(String phone) {
        if (phone.isEmpty())
            return phone;

        String p = phone.replaceAll("[^+0-9]", "");
        if (p.isEmpty())
            return p;

        if (p.charAt(0) == '+') {
            return p.substring(Math.max(0, p.length()-9));
        } else if (!p.substring(0, 1).equals("0") || p.startsWith("0", 1)) {
            return p;
        } else {
            return p.substring(1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == hintRequestCode) {
            if (resultCode == RESULT_OK && data != null) {
                Credential cred = data.getParcelableExtra(Credential.EXTRA_KEY);

                // Removes only a leading "+94" from the picked number, so "+94123456789" becomes
                // "123456789" and any other number is shown as picked.
                phoneField.setText(cred.getId().replaceFirst("^\\+94", ""));
            }
        }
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
