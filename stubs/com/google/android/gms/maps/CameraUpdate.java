// Stand-in for play-services-maps' CameraUpdate: a camera move that GoogleMap.moveCamera or
// animateCamera applies to the map's CameraPosition.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;
    private final int width;
    private final int height;
    private final int padding;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int width, int height, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }

    /** The camera after this update, for a map whose viewport is {@code viewWidth} x {@code viewHeight} px. */
    CameraPosition applyTo(CameraPosition current, int viewWidth, int viewHeight, float density) {
        if (bounds == null) {
            return new CameraPosition(target != null ? target : current.target,
                    zoom != null ? zoom : current.zoom, current.tilt, current.bearing);
        }
        int w = (width > 0 ? width : viewWidth) - 2 * padding;
        int h = (height > 0 ? height : viewHeight) - 2 * padding;
        return new CameraPosition(bounds.getCenter(), boundsZoom(bounds, w, h, density), 0.0f, 0.0f);
    }

    /** The largest zoom at which the bounds fit into w x h px (Web Mercator, 256 dp tiles). */
    private static float boundsZoom(LatLngBounds b, int w, int h, float density) {
        double lngSpan = b.northeast.longitude - b.southwest.longitude;
        if (lngSpan < 0) {
            lngSpan += 360.0d;
        }
        double latFraction = (mercator(b.northeast.latitude) - mercator(b.southwest.latitude)) / (2 * Math.PI);
        double lngFraction = lngSpan / 360.0d;
        double tile = 256.0d * (density > 0 ? density : 1.0f);
        double zoom = GoogleMap.MAX_ZOOM;
        if (lngFraction > 0) {
            zoom = Math.min(zoom, Math.log(Math.max(w, 1) / tile / lngFraction) / Math.log(2));
        }
        if (latFraction > 0) {
            zoom = Math.min(zoom, Math.log(Math.max(h, 1) / tile / latFraction) / Math.log(2));
        }
        return (float) Math.max(GoogleMap.MIN_ZOOM, zoom);
    }

    private static double mercator(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878d, Math.min(85.05112878d, latitude))));
        return Math.log((1 + sin) / (1 - sin)) / 2;
    }
}
