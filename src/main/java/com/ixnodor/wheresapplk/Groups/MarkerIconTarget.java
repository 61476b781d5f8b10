package com.ixnodor.wheresapplk.Groups;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import c.c.a.q.h.c_2;
import c.c.a.q.i.b_2;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

public class MarkerIconTarget extends c_2<Bitmap> {
    public final UserLocationListener userLocationListener;
    public final Marker marker;

    public MarkerIconTarget(UserLocationListener userLocationListener, Marker marker) {
        this.userLocationListener = userLocationListener;
        this.marker = marker;
    }

    @Override
    public void b(Bitmap resource, b_2<? super Bitmap> transition) {
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(GroupMapsActivity.createMarkerBitmap(userLocationListener.usersListener.activity, resource)));
    }

    @Override
    public void f(Drawable placeholder) {

    }
}
