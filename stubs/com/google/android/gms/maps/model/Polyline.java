// Stand-in for play-services-maps' Polyline: a line's state on a GoogleMap (nothing is drawn).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polyline {
    private final Collection<Polyline> owner;
    private final List<LatLng> points;
    /**
     * Width and colour are fixed here; the real Polyline also has setPoints, setWidth and
     * setColor.
     */
    private final float width;
    private final int color;

    /** Stand-in only: GoogleMap.addPolyline makes lines through this; {@code owner} is the map's list. */
    public Polyline(Collection<Polyline> owner, PolylineOptions options) {
        this.owner = owner;
        this.points = new ArrayList<>(options.getPoints());
        this.width = options.getWidth();
        this.color = options.getColor();
        owner.add(this);
    }

    public void remove() {
        owner.remove(this);
    }

    public List<LatLng> getPoints() { return new ArrayList<>(points); }
    public float getWidth() { return width; }
    public int getColor() { return color; }
}
