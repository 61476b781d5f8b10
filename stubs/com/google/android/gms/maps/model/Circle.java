// Stand-in for play-services-maps' Circle: a circle's state on a GoogleMap (nothing is drawn).
package com.google.android.gms.maps.model;

import java.util.Collection;

/**
 * Unlike the real Circle, this has no getId and no equals override, so two Circle objects are
 * equal only when they are the same object.
 */
public final class Circle {
    private final Collection<Circle> owner;
    private LatLng center;
    private double radius;
    private int fillColor;
    private int strokeColor;
    private float strokeWidth;

    /** Stand-in only: GoogleMap.addCircle makes circles through this; {@code owner} is the map's list. */
    public Circle(Collection<Circle> owner, CircleOptions options) {
        if (options.getCenter() == null) {
            throw new IllegalArgumentException("center must not be null.");
        }
        this.owner = owner;
        this.center = options.getCenter();
        setRadius(options.getRadius());
        this.fillColor = options.getFillColor();
        this.strokeColor = options.getStrokeColor();
        this.strokeWidth = options.getStrokeWidth();
        owner.add(this);
    }

    public void remove() {
        owner.remove(this);
    }

    public LatLng getCenter() { return center; }

    public void setCenter(LatLng center) {
        if (center == null) {
            throw new IllegalArgumentException("center must not be null.");
        }
        this.center = center;
    }

    public double getRadius() { return radius; }

    public void setRadius(double radius) {
        if (radius < 0.0d) {
            throw new IllegalArgumentException("radius is negative");
        }
        this.radius = radius;
    }

    public int getFillColor() { return fillColor; }
    public int getStrokeColor() { return strokeColor; }
    public float getStrokeWidth() { return strokeWidth; }
}
