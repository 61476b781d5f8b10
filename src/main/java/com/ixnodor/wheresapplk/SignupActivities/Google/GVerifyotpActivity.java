package com.ixnodor.wheresapplk.SignupActivities.Google;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.signup.google.VerifyCompleteListener;
import app.signup.google.ResendOtpClickListener;
import app.signup.google.ResendCountdownTimer;
import app.signup.google.VerifyClickListener;

import com.ixnodor.wheresapplk.R;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Phone verification through Firebase Auth for the Google signup flow, with a 120 s resend
 * countdown.
 */
public class GVerifyotpActivity extends AppCompatActivity {

    public EditText sixdigit;
    /**
     * 120000 ms, which matches the 120 s auto-retrieval timeout below.
     */
    public long timeLeftInMillis = 120000;
    public TextView mTextViewCountDown;
    public Button mButtonStartPause;

    public FirebaseAuth mAuth;
    public String mVerificationId;
    public ProgressDialog dialog;
    public PhoneAuthProvider.ForceResendingToken mResendToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gverifyotp);

        new ResendCountdownTimer(this, timeLeftInMillis, 1000).start();

        mAuth = FirebaseAuth.getInstance();

        sixdigit = findViewById(R.id.sixdigit);
        mTextViewCountDown = findViewById(R.id.text_view_countdown);

        // Created here but not shown in this method.
        dialog = new ProgressDialog(GVerifyotpActivity.this);
        dialog.setMessage("Waiting....");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);


        //firebase verification
        String phnumber = getIntent().getStringExtra("phonenumber");


        //firebase in app verification method
        PhoneAuthProvider.verifyPhoneNumber(PhoneAuthOptions.newBuilder(mAuth)
                .setPhoneNumber(phnumber)
                .setTimeout(120L, TimeUnit.SECONDS)
                .setActivity(this)
                .setCallbacks(callbacks)
                .build());


        findViewById(R.id.pnext).setOnClickListener(new VerifyClickListener(this));

        mButtonStartPause = findViewById(R.id.button_start_pause);
        mButtonStartPause.setOnClickListener(new ResendOtpClickListener(this, phnumber));
    }

    // Phone verification callbacks
    public final PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

        @Override
        public void onCodeSent(
                String verificationId,
                PhoneAuthProvider.ForceResendingToken forceResendingToken) {
            super.onCodeSent(verificationId, forceResendingToken);
            // Both fields stay null until a code has been sent.
            mVerificationId = verificationId;
            mResendToken = forceResendingToken;
        }

        @Override
        public void onVerificationCompleted(PhoneAuthCredential credential) {
            //Getting the code sent by SMS
            String code = credential.getSmsCode();

            //if the code is not null then we are setting that code to
            //our OTP EditText field
            if (code != null) {
                sixdigit.setText(code);
            }
            //We can now use the credential object for verification
            FirebaseAuth firebaseAuth = mAuth;
            Task signInTask = firebaseAuth.signInWithCredential(credential);
            signInTask.addOnCompleteListener(new VerifyCompleteListener(GVerifyotpActivity.this));
        }

        @Override
        public void onVerificationFailed(FirebaseException exception) {
            //displaying error message with firebase exception.
            Toast.makeText(GVerifyotpActivity.this, exception.getMessage(), Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Example: 120000 ms gives 2 minutes and 0 seconds, shown as 02:00.
     */
    public final void updateCountdownText() {
        int minutes = (int) (timeLeftInMillis / 1000) / 60;
        int seconds = (int) (timeLeftInMillis / 1000) % 60;

        String timeLeftFormatted = String.format(Locale.getDefault(),"%02d:%02d", minutes, seconds);
        mTextViewCountDown.setText(timeLeftFormatted);
    }

}
