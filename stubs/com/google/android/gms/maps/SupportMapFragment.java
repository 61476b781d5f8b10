// Stand-in for play-services-maps' SupportMapFragment: an androidx Fragment whose view is a plain
// empty FrameLayout and which owns one GoogleMap (state only). getMapAsync hands that same map to
// the callback on the main thread, so a test can reach a screen's map by calling it again.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;


public class SupportMapFragment extends Fragment {
    private final MapHolder holder = new MapHolder();

    public SupportMapFragment() {
    }

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        if (!holder.hasMap()) {
            holder.ready(new GoogleMap(inflater.getContext(), view));
        }
        return view;
    }

    /** Must be called on the main thread; the callback runs once the map (the fragment's view) exists. */
    public void getMapAsync(OnMapReadyCallback callback) {
        holder.getMapAsync(callback);
    }
}
