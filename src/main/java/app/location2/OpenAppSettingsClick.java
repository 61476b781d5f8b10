/*
 * Dialog button handler that opens the system app-details settings screen for the package named in
 * the URI.
 */
package app.location2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ixnodor.wheresapplk.SignupActivities.LocationActivity;

public final class OpenAppSettingsClick
implements DialogInterface.OnClickListener {

  public final LocationActivity activity;

  public OpenAppSettingsClick(LocationActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    LocationActivity activity = this.activity;

    Intent intent = new Intent(
      android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
      Uri.parse("package:com.ixnodor.wheresapplk")
    );
    // The which argument is not checked, so any dialog button wired to this listener opens
    // settings.
    activity.startActivity(intent);
  }
}
