// Stand-in for Google Maps (com.google.android.gms:play-services-maps), a map renderer this host cannot have.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
