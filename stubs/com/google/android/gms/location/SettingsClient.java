// Stand-in for play-services-location's SettingsClient (needs Play services on a device): the check
// is decided from this device's LocationManager. A high-accuracy request needs the GPS provider,
// others GPS or network. When satisfied the real play-services-tasks Task succeeds; otherwise it
// fails with the real ResolvableApiException (status RESOLUTION_REQUIRED) whose resolution opens the
// system location settings (Settings.ACTION_LOCATION_SOURCE_SETTINGS) for a result.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager != null && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean satisfied = true;
        for (LocationRequest r : request.getRequests()) {
            if (r.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY ? !gps
                    : r.getPriority() != LocationRequest.PRIORITY_NO_POWER && !gps && !network) {
                satisfied = false;
            }
        }
        if (satisfied) {
            return Tasks.forResult(new LocationSettingsResponse());
        }
        // The system settings screen sets no result, so this resolution normally ends with
        // RESULT_CANCELED even when the user turns location on, unlike the Play services dialog,
        // which returns RESULT_OK when the user agrees.
        Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        PendingIntent resolution = PendingIntent.getActivity(context, 0, settings,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Status status = new Status(CommonStatusCodes.RESOLUTION_REQUIRED, "RESOLUTION_REQUIRED", resolution);
        return Tasks.forException(new ResolvableApiException(status));
    }
}
