// Stand-in for Google Maps (com.google.android.gms:play-services-maps), a map renderer this host cannot have.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Shows a plain sea-coloured view in place of the map and hands out one GoogleMap that keeps its state. */
public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(Color.rgb(0xAA, 0xDA, 0xFF));
        return view;
    }

    /** Calls back on the main thread once the fragment has its view, as the real fragment does. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        final View view = getView();
        if (view == null) {
            throw new IllegalStateException("getMapAsync before the map's view exists");
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
