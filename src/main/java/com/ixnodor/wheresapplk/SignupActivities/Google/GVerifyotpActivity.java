/*
 * Verifies the phone number through Firebase phone authentication on the Google sign-up path.
 * onCreate first starts a ResendCountdownTimer, then reads the number from the "phonenumber"
 * extra. It checks the same conditions PhoneAuthOptions would check and starts verifyPhoneNumber
 * with the callbacks field. Those callbacks store the verification id and resend token, sign in
 * directly when Firebase completes verification, and toast any failure. The Verify button is
 * handled by VerifyClickListener and the Resend button by ResendOtpClickListener with the same
 * number. updateCountdownText renders timeLeftInMillis as mm:ss.
 */
package com.ixnodor.wheresapplk.SignupActivities.Google;

import android.app.ProgressDialog;
import android.os.CountDownTimer;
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
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;

import com.ixnodor.wheresapplk.R;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class GVerifyotpActivity extends AppCompatActivity {

    public EditText sixdigit;
    /**
     * 120000 ms, two minutes; used as the timer's length and read by updateCountdownText, so
     * anything that changes it changes the displayed time.
     */
    public long timeLeftInMillis = 120000;
    public TextView mTextViewCountDown;
    public Button mButtonStartPause;
    public CountDownTimer countDownTimer;

    public FirebaseAuth mAuth;
    public String mVerificationId;
    public ProgressDialog dialog;
    public PhoneAuthProvider.ForceResendingToken mResendToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gverifyotp);

        // The timer starts ticking in one-second steps before the views below are looked up.
        countDownTimer = new ResendCountdownTimer(this, timeLeftInMillis, 1000).start();

        mAuth = FirebaseAuth.getInstance();

        sixdigit = findViewById(R.id.sixdigit);
        mTextViewCountDown = findViewById(R.id.text_view_countdown);

        dialog = new ProgressDialog(GVerifyotpActivity.this);
        dialog.setMessage("Waiting....");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);


        //firebase verification
        String phnumber = getIntent().getStringExtra("phonenumber");

        FirebaseAuth firebaseAuth = Preconditions.checkNotNull(mAuth);
        Long l = 120L;
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Converting seconds to seconds leaves the value at 120; it is boxed so the null check
        // below can run on it.
        Long convert = timeUnit.convert(l.longValue(), timeUnit);
        // callbacks is a field initializer, so it already holds the anonymous instance when
        // onCreate runs.
        PhoneAuthProvider.OnVerificationStateChangedCallbacks verificationCallbacks = callbacks;
        Preconditions.checkNotNull(firebaseAuth, "FirebaseAuth instance cannot be null");
        Preconditions.checkNotNull(convert, "You must specify an auto-retrieval timeout; please call #setTimeout()");
        Preconditions.checkNotNull(verificationCallbacks, "You must specify callbacks on your PhoneAuthOptions. Please call #setCallbacks()");
        Preconditions.checkNotNull(this, "You must specify an Activity on your PhoneAuthOptions. Please call #setActivity()");
        Executor taskExecutors = TaskExecutors.MAIN_THREAD;
        // Only 0 to 120 seconds is accepted; the fixed 120 passes at the upper bound.
        if (convert.longValue() < 0 || convert.longValue() > 120) {
            throw new IllegalArgumentException("We only support 0-120 seconds for sms-auto-retrieval timeout");
        }
        // A null or empty number throws here, before any SMS is requested.
        Preconditions.checkNotEmpty(phnumber, "The given phoneNumber is empty. Please set a non-empty phone number with #setPhoneNumber()");
        Preconditions.checkArgument(true, "You cannot require sms validation without setting a multi-factor session.");
        Preconditions.checkArgument(true, "A phoneMultiFactorInfo must be set for second factor sign-in.");

        //firebase in app verification method
        PhoneAuthProvider.verifyPhoneNumber(PhoneAuthOptions.newBuilder(firebaseAuth).setPhoneNumber(phnumber).setTimeout(convert, timeUnit).setActivity(this).setCallbacks(verificationCallbacks).build());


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
            // Kept in fields because the callback arguments are not kept anywhere else; these are
            // the values a later code check or forced resend would need.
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
            // The sign-in result goes to VerifyCompleteListener with this activity.
            signInTask.addOnCompleteListener(new VerifyCompleteListener(GVerifyotpActivity.this));
        }

        @Override
        public void onVerificationFailed(FirebaseException exception) {
            //displaying error message with firebase exception.
            Toast.makeText(GVerifyotpActivity.this, exception.getMessage(), Toast.LENGTH_LONG).show();
        }
    };

    public final void updateCountdownText() {
        // Example: 75000 ms gives 75 s, so minutes = 1 and seconds = 15, displayed as "01:15".
        int minutes = (int) (timeLeftInMillis / 1000) / 60;
        int seconds = (int) (timeLeftInMillis / 1000) % 60;

        String timeLeftFormatted = String.format(Locale.getDefault(),"%02d:%02d", minutes, seconds);
        mTextViewCountDown.setText(timeLeftFormatted);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from reaching this activity after it is destroyed.
        countDownTimer.cancel();
    }

}
