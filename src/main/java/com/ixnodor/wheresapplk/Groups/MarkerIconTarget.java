/*
 * Receives the profile bitmap that Glide loads for one member and sets it as that member's marker
 * icon, framed by GroupMapsActivity.createMarkerBitmap. The activity comes through the
 * UserLocationListener that started the load.
 */
package com.ixnodor.wheresapplk.Groups;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

public class MarkerIconTarget extends CustomTarget<Bitmap> {
    public final UserLocationListener userLocationListener;
    public final Marker marker;

    public MarkerIconTarget(UserLocationListener userLocationListener, Marker marker) {
        this.userLocationListener = userLocationListener;
        this.marker = marker;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(GroupMapsActivity.createMarkerBitmap(userLocationListener.usersListener.activity, resource)));
    }

    /**
     * Nothing happens when Glide clears the load, so the marker keeps the last icon it was given.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {

    }
}
