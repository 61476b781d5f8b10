/*
 * Click handler that asks whether to send an SOS; Yes goes to SosSmsDialogListener and No goes to
 * the shared dismiss handler.
 */
package app.maps;

import android.app.AlertDialog;
import android.view.View;

import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.Singles.MapsActivity;

public final class ShowSosConfirmListener implements View.OnClickListener {
    public final MapsActivity activity;

    public ShowSosConfirmListener(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder smsBuilder = new AlertDialog.Builder(activity);
        smsBuilder.setMessage(R.string.doyousos);
        smsBuilder.setCancelable(true);
        smsBuilder.setPositiveButton("Yes", new SosSmsDialogListener(activity));
        smsBuilder.setNegativeButton("No", DismissDialogListener.INSTANCE);
        // The dialog is kept in dialogThird so the activity can reach it after this method
        // returns; each new click replaces the stored dialog.
        this.activity.dialogThird = smsBuilder.create();
        this.activity.dialogThird.show();
    }
}
