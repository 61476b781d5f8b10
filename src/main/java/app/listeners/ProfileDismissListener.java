/*
 * Dismisses the dialog whose button was pressed; it holds no state, so the one static instance can
 * be shared.
 */
package app.listeners;

import android.content.DialogInterface;

import com.ixnodor.wheresapplk.ProfileActivity;

public final class ProfileDismissListener implements DialogInterface.OnClickListener {
    public static final ProfileDismissListener instance = new ProfileDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int NO_FLAGS = ProfileActivity.NO_FLAGS;
        dialog.dismiss();
    }
}
