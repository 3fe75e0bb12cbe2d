// Stand-in for Google Maps (com.google.android.gms:play-services-maps), a map renderer this host cannot have.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
