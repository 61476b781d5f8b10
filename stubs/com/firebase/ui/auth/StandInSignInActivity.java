// Stand-in for FirebaseUI's sign-in screens (com.firebase.ui.auth.KickoffActivity and the e-mail
// flow): e-mail and password; an unknown e-mail gets a new account. On success the user is signed
// in through the FirebaseAuth stand-in and the screen finishes with RESULT_OK.
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;

import java.util.Arrays;

public class StandInSignInActivity extends Activity {
    public EditText emailField;
    public EditText passwordField;
    public Button signInButton;
    public TextView errorText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(AuthUI.EXTRA_THEME, 0);
        if (theme != 0) setTheme(theme);
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        int logo = getIntent().getIntExtra(AuthUI.EXTRA_LOGO, 0);
        if (logo != 0) {
            ImageView logoView = new ImageView(this);
            logoView.setImageResource(logo);
            root.addView(logoView);
        }
        String[] providers = getIntent().getStringArrayExtra(AuthUI.EXTRA_PROVIDERS);
        TextView title = new TextView(this);
        title.setText("Sign in with e-mail (providers: " + (providers == null ? "password" : Arrays.toString(providers)) + ")");
        root.addView(title);
        emailField = new EditText(this);
        emailField.setHint("E-mail");
        emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        root.addView(emailField);
        passwordField = new EditText(this);
        passwordField.setHint("Password");
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        root.addView(passwordField);
        signInButton = new Button(this);
        signInButton.setText("Sign in");
        signInButton.setOnClickListener(v -> signIn());
        root.addView(signInButton);
        errorText = new TextView(this);
        root.addView(errorText);
        setContentView(root);
    }

    private void signIn() {
        String email = emailField.getText().toString().trim();
        String password = passwordField.getText().toString();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        signInButton.setEnabled(false);
        auth.signInWithEmailAndPassword(email, password).addOnCompleteListener(this, task -> {
            if (task.getException() instanceof FirebaseAuthInvalidUserException) {
                auth.createUserWithEmailAndPassword(email, password).addOnCompleteListener(this, this::done);
            } else {
                done(task);
            }
        });
    }

    private void done(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            // Finishes without a data Intent, whereas FirebaseUI returns one carrying the
            // IdpResponse, so a caller reading the response from the result data gets nothing
            // here.
            setResult(RESULT_OK);
            finish();
        } else {
            signInButton.setEnabled(true);
            errorText.setText(task.getException().getMessage());
        }
    }
}
