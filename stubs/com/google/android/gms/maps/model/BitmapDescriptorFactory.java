// Stand-in for play-services-maps' BitmapDescriptorFactory: makes BitmapDescriptors from a
// drawable resource, a bitmap or the default marker.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0.0f;

    private BitmapDescriptorFactory() {
    }

    /**
     * The real factory throws until the Maps SDK is initialized; these methods work at any time.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null, 0.0f);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        if (image == null) {
            throw new NullPointerException("image must not be null");
        }
        return new BitmapDescriptor(0, image, 0.0f);
    }

    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(0, null, HUE_RED);
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        if (hue < 0.0f || hue >= 360.0f) {
            throw new IllegalArgumentException("Hue must be in [0, 360)");
        }
        return new BitmapDescriptor(0, null, hue);
    }
}
