// Stand-in for play-services-location's LocationSettingsStatusCodes (the real CommonStatusCodes
// of play-services-basement plus the settings-only code).
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class LocationSettingsStatusCodes extends CommonStatusCodes {
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private LocationSettingsStatusCodes() {
    }
}
