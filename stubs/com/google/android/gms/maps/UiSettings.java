// Stand-in for play-services-maps' UiSettings: the map's control and gesture switches (state only).
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean zoomControls;
    private boolean myLocationButton = true;
    private boolean mapToolbar = true;
    private boolean scrollGestures = true;
    private boolean zoomGestures = true;
    private boolean tiltGestures = true;
    private boolean rotateGestures = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }
    public boolean isZoomControlsEnabled() { return zoomControls; }
    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }
    public boolean isMyLocationButtonEnabled() { return myLocationButton; }
    public void setMapToolbarEnabled(boolean enabled) { mapToolbar = enabled; }
    public boolean isMapToolbarEnabled() { return mapToolbar; }

    public void setAllGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
        zoomGestures = enabled;
        tiltGestures = enabled;
        rotateGestures = enabled;
    }

    public boolean isScrollGesturesEnabled() { return scrollGestures; }
    public boolean isZoomGesturesEnabled() { return zoomGestures; }
    public boolean isTiltGesturesEnabled() { return tiltGestures; }
    public boolean isRotateGesturesEnabled() { return rotateGestures; }
}
