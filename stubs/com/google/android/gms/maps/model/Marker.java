// Stand-in for play-services-maps' Marker: a marker's state on a GoogleMap (nothing is drawn).
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {
    private static int nextId;

    private final String id;
    private final Collection<Marker> owner;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    /**
     * Anchor values are stored but never read, and the real Marker's setAnchor is absent here.
     */
    private float anchorU;
    private float anchorV;
    private float rotation;
    private boolean flat;
    private Object tag;

    /** Stand-in only: GoogleMap.addMarker makes markers through this; {@code owner} is the map's list. */
    public Marker(Collection<Marker> owner, MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("Position cannot be null");
        }
        synchronized (Marker.class) {
            this.id = "m" + (nextId++);
        }
        this.owner = owner;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon() != null ? options.getIcon() : BitmapDescriptorFactory.defaultMarker();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.rotation = options.getRotation();
        this.flat = options.isFlat();
        owner.add(this);
    }

    public String getId() { return id; }

    public void remove() {
        owner.remove(this);
    }

    public LatLng getPosition() { return position; }

    public void setPosition(LatLng latLng) {
        if (latLng == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = latLng;
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSnippet() { return snippet; }
    public void setSnippet(String snippet) { this.snippet = snippet; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
    /** Stand-in only (the real Marker has no getter): the descriptor it is drawn with. */
    public BitmapDescriptor getIcon() { return icon; }
    public float getRotation() { return rotation; }
    public void setRotation(float rotation) { this.rotation = rotation; }
    public boolean isFlat() { return flat; }
    public void setFlat(boolean flat) { this.flat = flat; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }

    @Override
    public boolean equals(Object o) {
        return o instanceof Marker && id.equals(((Marker) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
