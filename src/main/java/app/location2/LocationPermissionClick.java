/*
 * Asks for location permissions through Dexter when tapped, choosing the permission set and the
 * listener by Android version. On R and above it asks for fine and coarse location with
 * LocationPermissionListener2. On Q it also asks for background location, with
 * LocationPermissionsListener. Below Q it asks only for fine location with
 * LocationPermissionListener. Each listener is given the activity and handles the result.
 */
package app.location2;

import android.Manifest;
import android.os.Build;
import android.view.View;

import com.ixnodor.wheresapplk.SignupActivities.LocationActivity;
import com.karumi.dexter.Dexter;

public final class LocationPermissionClick
  implements View.OnClickListener {

  public final LocationActivity activity;

  public LocationPermissionClick(LocationActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    LocationActivity activity = this.activity;

    // R is tested before Q because every R device would also pass the Q test.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      Dexter.withActivity(activity)
        .withPermissions(
          Manifest.permission.ACCESS_FINE_LOCATION,
          Manifest.permission.ACCESS_COARSE_LOCATION
        ).withListener(new LocationPermissionListener2(activity))
        .onSameThread()
        .check();
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      Dexter.withActivity(activity)
        .withPermissions(
          Manifest.permission.ACCESS_FINE_LOCATION,
          Manifest.permission.ACCESS_COARSE_LOCATION,
          Manifest.permission.ACCESS_BACKGROUND_LOCATION
        ).withListener(new LocationPermissionsListener(activity))
        .onSameThread()
        .check();
    } else {
      // Uses the single-permission builder and, unlike the other two branches, does not call
      // onSameThread().
      Dexter.withActivity(activity)
        .withPermission(
          Manifest.permission.ACCESS_FINE_LOCATION
        )
        .withListener(new LocationPermissionListener(activity))
        .check();
    }
  }
}
