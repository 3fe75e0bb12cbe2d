/*
 * Shows a map centred on a fixed office position with a marker, plus two floating buttons: one
 * moves the camera to the user's location fix, and the other sends a navigation intent for the
 * office to the maps app. On creation the location button is disabled. A UI coroutine then asks
 * for fine and coarse location and calls setupMap whether or not access is granted. setupMap
 * requests the map asynchronously, which later triggers onMapReady and stores googleMap, and it
 * also starts a single location fix that fills userLocation and enables the button. The fix is
 * stopped in onDestroy.
 */
package com.dravatia.ui.screen.info.map

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v7.widget.Toolbar
import com.dravatia.R
import com.dravatia.ui.screen.base.BaseMvpActivity
import com.dravatia.utils.extension.hasPermissions
import com.github.florent37.runtimepermission.kotlin.PermissionException
import com.github.florent37.runtimepermission.kotlin.coroutines.experimental.askPermission
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import io.nlopez.smartlocation.OnLocationUpdatedListener
import io.nlopez.smartlocation.SmartLocation
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch

class ContactMapsActivity : BaseMvpActivity(), OnMapReadyCallback {

    /**
     * Filled by the one-shot location listener. It stays null until a fix arrives, so the button
     * handler does nothing before then.
     */
    private var userLocation: Location? = null
    /**
     * Assigned in onMapReady, when the map fragment delivers the map requested in setupMap.
     */
    private lateinit var googleMap: GoogleMap

    companion object {
        private val OFFICE_LAT_LNG = LatLng(55.8038747, 37.5238317)
    }

    /**
     * The disabled state is shown by alpha 0.5 versus 1, alongside the enabled flag that actually
     * blocks clicks.
     */
    private fun setMyLocationButtonEnabled(value: Boolean) {
        findViewById<FloatingActionButton>(R.id.myLocationButton).alpha = if (value) 1f else 0.5f
        findViewById<FloatingActionButton>(R.id.myLocationButton).isEnabled = value
    }

    private fun isMyLocationButtonEnabled(): Boolean {
        return findViewById<FloatingActionButton>(R.id.myLocationButton).isEnabled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_maps)

        findViewById<Toolbar>(R.id.toolbar).title = "На карте"
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }

        // Starts disabled because userLocation is still null; the fix listener in setupMap turns
        // it back on.
        setMyLocationButtonEnabled(false)
        setupFabButtons()

        // askPermission suspends until the user answers. A denial throws PermissionException,
        // which is caught so that setupMap runs in both cases.
        launch(UI) {
            try {
                this@ContactMapsActivity.askPermission(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            } catch (e: PermissionException) {
                // The map is shown even when location permission is denied
            }
            setupMap()
        }
    }

    private fun setupFabButtons() {
        findViewById<FloatingActionButton>(R.id.myLocationButton).setOnClickListener {
            if (userLocation != null) {
                val location: Location = userLocation!!
                val latLng = LatLng(location.latitude, location.longitude)
                // Zoom 15 matches the initial office view set in onMapReady.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0f))
            }
        }
        findViewById<FloatingActionButton>(R.id.routeButton).setOnClickListener {
            // Joins the office latitude and longitude with a comma into a navigation query of the
            // form q=lat,lng.
            val gmmIntentUri = Uri.parse(
                "google.navigation:q=" + "${OFFICE_LAT_LNG.latitude}" +
                        "," + "${OFFICE_LAT_LNG.longitude}"
            )
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            // Limiting the intent to the maps app package makes resolveActivity return null when
            // that app is absent, and the click then does nothing.
            mapIntent.setPackage("com.google.android.apps.maps")
            if (mapIntent.resolveActivity(packageManager) != null) {
                startActivity(mapIntent)
            }
        }
    }

    private fun setupMap() {
        val mapFragment: SupportMapFragment =
            supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        // oneFix delivers a single update. Its arrival is the only place that stores userLocation
        // and enables the location button.
        SmartLocation.with(this).location()
            .oneFix().start(OnLocationUpdatedListener {
                userLocation = it
                setMyLocationButtonEnabled(true)
            })
    }

    /**
     * The lint permission check is suppressed because isMyLocationEnabled is set only after
     * hasPermissions confirms both location permissions.
     */
    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        // The map's own location button is hidden in favour of the floating button, while the
        // location layer below is still enabled when permission exists.
        googleMap.uiSettings.isMyLocationButtonEnabled = false

        googleMap.addMarker(
            MarkerOptions().position(ContactMapsActivity.OFFICE_LAT_LNG)
                .title(getString(R.string.company_name))
        )
        googleMap.moveCamera(
            CameraUpdateFactory.newLatLngZoom(ContactMapsActivity.OFFICE_LAT_LNG, 15.0f)
        )
        if (hasPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) {
            googleMap.isMyLocationEnabled = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops location tracking in case the single fix has not arrived before the screen is
        // destroyed.
        SmartLocation.with(this).location().stop()
    }
}
