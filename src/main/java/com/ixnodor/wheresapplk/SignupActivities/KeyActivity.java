/*
 * Verification-code screen. It registers an SMS broadcast receiver whose callback is this
 * activity, then starts the SMS Retriever. onResult fills the code field with the string it gets
 * and starts a login check on the database node named by the phone number. onDone shows a timeout
 * message. The receiver is registered on the application context in onCreate and removed from it
 * in onDestroy.
 */
package com.ixnodor.wheresapplk.SignupActivities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.location2.KeyClickListener;
import app.location2.KeyFailureListener;
import app.location2.KeySuccessListener;
import app.location2.LoginCheckListener;
import app.device.StatusCallback;

import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.Utils.MySMSBroadcastReceiver;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;

public class KeyActivity extends AppCompatActivity implements StatusCallback {
    public String phoneNumber;
    public EditText codeInput;
    public Button nextButton;
    public TextView codeText;
    /**
     * Kept so that onDestroy unregisters the same receiver instance that onCreate registered.
     */
    public MySMSBroadcastReceiver smsReceiver;

    @Override
    public void onResult(String result) {
        codeInput.setText(result);
        // One-shot read of the top-level node named by the phone number; LoginCheckListener
        // receives this activity.
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference(phoneNumber);
        LoginCheckListener checkListener = new LoginCheckListener(this);
        reference.addListenerForSingleValueEvent(checkListener);
    }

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
    public void onDone() {
        Toast.makeText(this, "Time out, please resend", Toast.LENGTH_LONG).show();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key);
        // Subscribes to the everyhour2 messaging topic each time this screen is created.
        FirebaseMessaging.getInstance().subscribeToTopic("everyhour2");
        MySMSBroadcastReceiver receiver = new MySMSBroadcastReceiver();
        receiver.callback = this;
        IntentFilter filter = new IntentFilter();
        filter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);

        // Registered on the application context, so unregistering must use that same context, as
        // onDestroy does.
        getApplicationContext().registerReceiver(receiver, filter);
        smsReceiver = receiver;

        SmsRetrieverClient client = SmsRetriever.getClient(this);

        // Separate listeners, each bound to this activity, handle success and failure of starting
        // the retriever.
        Task<Void> task = client.startSmsRetriever();
        task.addOnSuccessListener(new KeySuccessListener(this));

        task.addOnFailureListener(new KeyFailureListener(this));

        Bundle extras = getIntent().getExtras();
        // The pno extra must be present; it appears in the prompt and is the database path in
        // onResult.
        phoneNumber = extras.getString("pno");

        codeText = findViewById(R.id.textView5);
        codeInput = findViewById(R.id.sixdigit);
        nextButton = findViewById(R.id.pnext);

        codeText.setText(getString(R.string.veryf) + phoneNumber);

        nextButton.setOnClickListener(new KeyClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate so it stops calling back into this activity.
        getApplicationContext().unregisterReceiver(smsReceiver);
    }
}
