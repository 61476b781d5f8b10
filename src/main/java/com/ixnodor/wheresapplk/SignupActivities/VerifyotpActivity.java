/*
 * Verifies an SMS one-time code for the main sign-up flow, using the number and reference passed
 * in as "pno" and "ref". onCreate starts the SMS Retriever and an OtpCountdownTimer. It also
 * registers a MySMSBroadcastReceiver whose callback is this activity, as a StatusCallback.
 * onResult puts a received code in the field, saves the number under the current Firebase user,
 * and posts id, ref and otp to the verify endpoint behind a spinner. onDone returns to
 * SignphoneActivity with a timeout toast, but only while isActive is true. sendOtp posts the same
 * kind of body to the send endpoint, and onDestroy unregisters the receiver and cancels the timer.
 */
package com.ixnodor.wheresapplk.SignupActivities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.device.RequestManager;
import app.device.StatusCallback;
import app.location2.OtpCountdownTimer;
import app.location2.OtpResendClickListener;
import app.location2.OtpResponseHandler;
import app.location2.OtpResendResponseListener;
import app.location2.NoOpSuccessListener;
import app.location2.OtpFailureToast;
import app.location2.UploadErrorLogger;
import app.location2.SubscribeClickListener2;
import app.location2.AvatarErrorLogger;

import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.Utils.MySMSBroadcastReceiver;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyotpActivity extends AppCompatActivity implements StatusCallback {

    /**
     * Static, so every instance shares it. onStop clears it, onStart sets it again, and onDone only
     * shows the timeout toast and navigates while it is true.
     */
    public static boolean isActive = true;
    /**
     * Holds the exact receiver instance registered in onCreate, because unregisterReceiver in
     * onDestroy needs that same object.
     */
    public MySMSBroadcastReceiver smsReceiver;
    public CountDownTimer countDownTimer;
    public EditText sixdigit;
    public Button pnext;
    public TextView textView5;
    public String id;
    public String ref;
    public ArrayList<String> otpHistory;
    public ProgressDialog progressDialog;
    public DatabaseReference databaseRef;
    public FirebaseUser firebaseUser;
    /**
     * Two minutes; passed to OtpCountdownTimer and formatted by updateCountdownText.
     */
    public long timeLeftInMillis = 120000;
    public TextView mTextViewCountDown;
    public Button mButtonStartPause;
    /**
     * Gates onResult: while false, an incoming code is ignored entirely, with no field update,
     * database write or request.
     */
    public boolean enabled = true;


    @Override
    public void attachBaseContext(Context base) {
        SharedPreferences prefs = base.getSharedPreferences("uinfo", MODE_PRIVATE);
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

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verifyotp);

        // Start listening for the OTP SMS
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        // Success needs no action, since codes arrive through the broadcast receiver; a failure to
        // start the retriever is toasted by OtpFailureToast.
        task.addOnSuccessListener(NoOpSuccessListener.instance);
        task.addOnFailureListener(new OtpFailureToast(this));

        countDownTimer = new OtpCountdownTimer(this, timeLeftInMillis, 1000).start();
        databaseRef = FirebaseDatabase.getInstance().getReference();
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        MySMSBroadcastReceiver myReceiver = new MySMSBroadcastReceiver();
        // Makes this activity the receiver's StatusCallback, the interface that declares onResult
        // and onDone.
        myReceiver.callback = this;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        // Registered on the application context rather than the activity; onDestroy unregisters it,
        // so a finished screen gets no more codes.
        getApplicationContext().registerReceiver(myReceiver, intentFilter);
        smsReceiver = myReceiver;

        // The launching intent must carry extras: "pno" is both displayed and sent as id, and
        // "ref" is sent alongside it.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("pno");
        ref = bundle.getString("ref");

        textView5 = findViewById(R.id.textView5);
        sixdigit = findViewById(R.id.sixdigit);
        pnext = findViewById(R.id.pnext);
        mTextViewCountDown = findViewById(R.id.text_view_countdown);
        mButtonStartPause = findViewById(R.id.button_start_pause);

        // The number is appended directly after the veryf string, with no separator added here.
        textView5.setText(getString(R.string.veryf)+ id);

        mButtonStartPause.setOnClickListener(new OtpResendClickListener(this));

        pnext.setOnClickListener(new SubscribeClickListener2(this));

    }

    /**
     * The number is stored under Users / <uid> / phoneNumber before the server has answered
     * the OTP check.
     */
    @Override
    public void onResult(String text) {
        if (enabled == true){
            sixdigit.setText(text);
            // Needs a signed-in Firebase user, since getUid is called on the user read in
            // onCreate.
            databaseRef.child("Users").child(firebaseUser.getUid()).child("phoneNumber").setValue(id);
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Subscribing....");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // below line is use to set
            // cancelable to false.
            progressDialog.setCancelable(false);
            // Because cancelling is disabled, only an explicit dismiss removes the spinner; onDone
            // is one place that does so.
            progressDialog.show();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", id);
                jsonObject.put("ref", ref);
                // The code is read back from the field after setText and trimmed, so it is the
                // received text without surrounding spaces.
                jsonObject.put("otp", sixdigit.getText().toString().trim());
                verifyOtp(jsonObject);
            } catch (JSONException e) {
                Log.d("error on json", "onCreate: " + e.getMessage());
            }
        }
    }

    @Override
    public void onDone() {
        // isActive is false between onStop and onStart, so a timeout while the screen is in the
        // background shows nothing and does not navigate.
        if (this.isActive == true ){
            Toast.makeText(this,R.string.time_out,Toast.LENGTH_LONG).show();

            // progressDialog is still null if no code was ever received, hence the null check.
            if (progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }

            Intent intent = new Intent(VerifyotpActivity.this, SignphoneActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so Back from the phone screen
            // does not return to an expired code entry.
            VerifyotpActivity.this.finish();
        }
    }

    public final void verifyOtp(JSONObject post) {
        RequestManager requestQueue = RequestManager.getInstance(VerifyotpActivity.this);

        // Responses go to OtpResponseHandler and errors to AvatarErrorLogger.
        String url = "https://otp-server.example/apps/wapp/verify2.php";

        // method 1 is POST
        Request<?> objectRequest = new JsonObjectRequest(1, url, post, new OtpResponseHandler(this), AvatarErrorLogger.instance);

        // Initial timeout 0 ms, one retry, backoff multiplier 1.0, so a failed attempt is retried
        // once with the same timeout.
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1,1.0f ));

        requestQueue.add(objectRequest);

    }

    /**
     * Same request shape as verifyOtp but to the send endpoint, with OtpResendResponseListener handling the
     * reply.
     */
    public final void sendOtp(JSONObject post) {
        RequestManager requestQueue = RequestManager.getInstance(VerifyotpActivity.this);

        String url = "https://otp-server.example/apps/wapp/otp2.php";

        // method 1 is POST
        Request<?> objectRequest = new JsonObjectRequest(1, url, post, new OtpResendResponseListener(this), UploadErrorLogger.instance);

        objectRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1,1.0f ));

        requestQueue.add(objectRequest);

    }

    /**
     * Example: 9000 ms gives 9 s, so minutes = 0 and seconds = 9, shown as "00:09".
     */
    public final void updateCountdownText() {
        int minutes = (int) (timeLeftInMillis / 1000) / 60;
        int seconds = (int) (timeLeftInMillis / 1000) % 60;

        String timeLeftFormatted = String.format(Locale.getDefault(),"%02d:%02d", minutes, seconds);
        mTextViewCountDown.setText(timeLeftFormatted);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restores the static flag when the screen becomes visible again, re-enabling timeout
        // navigation in onDone.
        isActive = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the application context because registration happened there;
        // unregistering from the activity context would not match.
        getApplicationContext().unregisterReceiver(smsReceiver);
        countDownTimer.cancel();
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
    }
}
