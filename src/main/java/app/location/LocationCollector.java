/*
 * Listens for location updates and writes the latitude and longitude of each non-null fix into the
 * values map as decimal strings, under the keys latitude and longitude. The provider and status
 * callbacks do nothing.
 */
package app.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import java.util.HashMap;

public final class LocationCollector implements LocationListener {
    /**
     * Must be assigned before the first update arrives, because storeLocation writes to it without
     * a check. Each fix overwrites the previous pair.
     */
    public HashMap values;

    public final void storeLocation(Location location) {
        if(location != null) {
            this.values.put("latitude", "" + location.getLatitude());
            this.values.put("longitude", "" + location.getLongitude());
        }
    }

    @Override
    public final void onLocationChanged(Location location) {
        this.storeLocation(location);
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
