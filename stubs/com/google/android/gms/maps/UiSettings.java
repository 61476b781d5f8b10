// Stand-in for play-services-maps' UiSettings: the map's control and gesture switches. Nothing is
// drawn or touched here, so the switches are taken and not kept.
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {
    }

    /**
     * The real UiSettings also has getters such as isZoomControlsEnabled to read these switches
     * back; this class has none.
     */
    public void setZoomControlsEnabled(boolean enabled) { }
    public void setMyLocationButtonEnabled(boolean enabled) { }
    public void setMapToolbarEnabled(boolean enabled) { }
    public void setAllGesturesEnabled(boolean enabled) { }
}
