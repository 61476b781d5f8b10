// Part of the Google Maps stand-in: the one GoogleMap that a MapView or SupportMapFragment owns, and the
// getMapAsync callbacks waiting for it; callbacks always run on the main thread.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

final class MapHolder {
    private GoogleMap map;
    private final List<OnMapReadyCallback> pending = new ArrayList<>();

    /** Sets the map and hands it to the callbacks that were waiting for it. */
    void ready(GoogleMap created) {
        map = created;
        for (OnMapReadyCallback callback : pending) {
            deliver(callback);
        }
        pending.clear();
    }

    boolean hasMap() {
        return map != null;
    }

    void getMapAsync(OnMapReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("getMapAsync() must be called on the main thread");
        }
        if (map == null) {
            pending.add(callback);
        } else {
            deliver(callback);
        }
    }

    private void deliver(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
