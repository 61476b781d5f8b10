package app.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.ixnodor.wheresapplk.ProfileActivity;

public final class SaveNameListener implements DialogInterface.OnClickListener {
    public final ProfileActivity activity;
    public final EditText nameInput;

    public SaveNameListener(ProfileActivity activity, EditText nameInput) {
        this.activity = activity;
        this.nameInput = nameInput;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ProfileActivity activity = this.activity;
        EditText nameInput = this.nameInput;
        // The field is trimmed first, so a name of spaces alone is skipped.
        nameInput.setText(nameInput.getText().toString().trim());
        if (!nameInput.getText().toString().isEmpty()) {
            // The database, the label and the "pname" preference all get the same trimmed text.
            activity.rootRef.child("Users").child(activity.user.getUid()).child("pname").setValue(nameInput.getText().toString().trim());
            activity.nameText.setText(nameInput.getText().toString());
            SharedPreferences.Editor editor = activity.getSharedPreferences("uinfo", 0).edit();
            editor.putString("pname", nameInput.getText().toString());
            editor.apply();
        }

    }
}
