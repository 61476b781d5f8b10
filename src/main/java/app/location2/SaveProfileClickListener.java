package app.location2;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.SignupActivities.SignActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

public final class SaveProfileClickListener implements View.OnClickListener {
    public final SignActivity activity;
    public final SharedPreferences.Editor editor;

    public SaveProfileClickListener(SignActivity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        if (!this.activity.nameField.getText().toString().isEmpty()) {
            this.activity.nameField.setEnabled(false);
            this.activity.saveButton.setEnabled(false);
            // Request the messaging token; the listener stores it as the user's key
            FirebaseMessaging messaging = FirebaseMessaging.c();
            c.f.b.y.a.a_2 tokenProvider = messaging.f;
            Task task;
            if (tokenProvider != null) {
                task = tokenProvider.a();
            } else {
                TaskCompletionSource source = new TaskCompletionSource<>();
                messaging.l.execute(new c.f.b.c0.t(messaging, source));
                task = source.getTask();
            }
            task.addOnCompleteListener(new ProfileKeyCompleteListener(this.activity));
            this.activity.storageRef.i("Users").i(this.activity.currentUser.p0()).i("pname").m(this.activity.nameField.getText().toString());
            SharedPreferences.Editor editor = this.editor;
            editor.putString("pname", this.activity.nameField.getText().toString());
            editor.apply();
            if (this.activity.imageUri != null) {
                ProgressDialog progressDialog = new ProgressDialog(this.activity);
                progressDialog.setTitle("Uploading...");
                progressDialog.show();
                c.f.b.e0.z reference = this.activity.usersRef.a(this.activity.currentUser.p0());
                c.f.b.e0.a0 uploadTask = reference.e(this.activity.imageUri);
                uploadTask.c(new UploadSuccessListener(this.activity, reference, progressDialog));
                uploadTask.a(new UploadFailureListener(this.activity, progressDialog));
                uploadTask.b(new UploadProgressListener(progressDialog));
            } else {
                if (this.activity.currentUser.getPhotoUrl() != null) {
                    Log.d("TAG", "uploadImage: " + this.activity.currentUser.getPhotoUrl().toString());
                    this.activity.storageRef.i("Users").i(this.activity.currentUser.p0()).i("dpURL").m(this.activity.currentUser.getPhotoUrl().toString());
                    SharedPreferences.Editor prefsEditor = this.activity.getSharedPreferences("uinfo", 0).edit();
                    prefsEditor.putString("dpurl", this.activity.currentUser.getPhotoUrl().toString());
                    prefsEditor.apply();
                }
                this.activity.requestLocationSettings();
            }
            return;
        }
        Toast.makeText(this.activity, this.activity.getString(R.string.pelnte), 0).show();
    }
}
