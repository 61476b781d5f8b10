// Stand-in for play-services-maps' MapView: a FrameLayout that owns one GoogleMap (state only,
// nothing drawn; chat rows use it as a lite-mode preview). getMapAsync hands that map to the
// callback on the main thread once onCreate has run.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final MapHolder holder = new MapHolder();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (!holder.hasMap()) {
            holder.ready(new GoogleMap(getContext(), this));
        }
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        holder.getMapAsync(callback);
    }
}
