// Stand-in for play-services-location's LocationSettingsResponse: the result of a successful
// settings check (the device settings satisfy the requests).
package com.google.android.gms.location;

public final class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
