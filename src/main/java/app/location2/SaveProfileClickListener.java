/*
 * Save button handler for the sign-up profile. A non-empty name locks the form, requests the
 * messaging token, and writes the name to the database and to the supplied preferences editor. If
 * a picture was picked, it is uploaded to the user's slot in photo storage, and
 * UploadSuccessListener, SignFailureListener and UploadProgressListener share one progress dialog.
 * Otherwise any existing account photo URL is saved and the location step starts at once. An empty
 * name only shows a toast.
 */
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
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

public final class SaveProfileClickListener implements View.OnClickListener {
    public final SignActivity activity;
    public final SharedPreferences.Editor editor;

    public SaveProfileClickListener(SignActivity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        // Only an empty string is rejected; a name made only of spaces passes because it is not
        // trimmed.
        if (!this.activity.nameField.getText().toString().isEmpty()) {
            // Disabling the field and the button stops a second tap from starting a duplicate save
            // and upload.
            this.activity.nameField.setEnabled(false);
            this.activity.saveButton.setEnabled(false);
            // Request the messaging token; the listener stores it as the user's key
            FirebaseMessaging messaging = FirebaseMessaging.getInstance();
            Task task = messaging.getToken();
            // The token arrives later and is stored on its own, so its write may land before or
            // after the name and picture writes.
            task.addOnCompleteListener(new ProfileKeyCompleteListener(this.activity));
            this.activity.databaseRef.child("Users").child(this.activity.currentUser.getUid()).child("pname").setValue(this.activity.nameField.getText().toString());
            // The editor comes from the constructor, so "pname" goes to whichever preferences file
            // the caller opened it on.
            SharedPreferences.Editor editor = this.editor;
            editor.putString("pname", this.activity.nameField.getText().toString());
            editor.apply();
            if (this.activity.imageUri != null) {
                ProgressDialog progressDialog = new ProgressDialog(this.activity);
                progressDialog.setTitle("Uploading...");
                progressDialog.show();
                // The object is named by the user's uid, so a new upload replaces that user's
                // earlier picture.
                StorageReference reference = this.activity.photoStorageRef.child(this.activity.currentUser.getUid());
                UploadTask uploadTask = reference.putFile(this.activity.imageUri);
                // On success, UploadSuccessListener fetches the download URL and starts the
                // location step; SignFailureListener and UploadProgressListener receive the same
                // dialog.
                uploadTask.addOnSuccessListener(new UploadSuccessListener(this.activity, reference, progressDialog));
                uploadTask.addOnFailureListener(new SignFailureListener(this.activity, progressDialog));
                uploadTask.addOnProgressListener(new UploadProgressListener(progressDialog));
            } else {
                // With no picked image, the account's own photo URL is reused if it exists, stored
                // under the same "dpURL" and "dpurl" keys AvatarUrlSuccessListener uses.
                if (this.activity.currentUser.getPhotoUrl() != null) {
                    Log.d("TAG", "uploadImage: " + this.activity.currentUser.getPhotoUrl().toString());
                    this.activity.databaseRef.child("Users").child(this.activity.currentUser.getUid()).child("dpURL").setValue(this.activity.currentUser.getPhotoUrl().toString());
                    SharedPreferences.Editor prefsEditor = this.activity.getSharedPreferences("uinfo", 0).edit();
                    prefsEditor.putString("dpurl", this.activity.currentUser.getPhotoUrl().toString());
                    prefsEditor.apply();
                }
                // Without an upload there is nothing to wait for, so the location step starts
                // here; with an upload, UploadSuccessListener starts it instead.
                this.activity.requestLocationSettings();
            }
            return;
        }
        // The pelnte message appears as a short toast, and the form stays enabled.
        Toast.makeText(this.activity, this.activity.getString(R.string.pelnte), 0).show();
    }
}
