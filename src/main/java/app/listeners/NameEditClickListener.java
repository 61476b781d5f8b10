/*
 * Click handler on the profile screen that builds and shows a dialog for editing the name. The
 * text field's hint shows the current name from nameText; Save passes the field to
 * SaveNameListener and Cancel uses the shared ProfileDismissListener instance.
 */
package app.listeners;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.ixnodor.wheresapplk.ProfileActivity;

public final class NameEditClickListener implements View.OnClickListener {
    public final ProfileActivity profileActivity;

    public NameEditClickListener(ProfileActivity profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public final void onClick(View view) {
        ProfileActivity this_ = this.profileActivity;
        AlertDialog.Builder builder = new AlertDialog.Builder(this_);
        EditText editText = new EditText(this_);
        InputFilter[] inputFilter = new InputFilter[1];
        // The length filter caps input at 20 characters; pasting 25 characters keeps only the
        // first 20.
        inputFilter[0] = new InputFilter.LengthFilter(20);
        editText.setFilters(inputFilter);
        editText.setPadding(30, 20, 30, 20);
        // The current name is set as a hint, not as text, so the field starts empty.
        editText.setHint(this_.nameText.getText().toString());
        builder.setView(editText);
        builder.setPositiveButton("Save", new SaveNameListener(this_, editText));
        builder.setNegativeButton("Cancel", ProfileDismissListener.instance);
        builder.show();
    }
}
