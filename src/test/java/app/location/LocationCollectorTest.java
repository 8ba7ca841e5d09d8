package app.location;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationCollectorTest {
    @Test
    public void fixesFromTheLocationManagerAreStoredAsStrings() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        LocationCollector collector = new LocationCollector();
        collector.values = new HashMap();
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, collector, Looper.getMainLooper());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.5);
        fix.setLongitude(13.25);
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("52.5", collector.values.get("latitude"));
        assertEquals("13.25", collector.values.get("longitude"));

        collector.onLocationChanged((Location) null); // no fix: nothing changes
        assertEquals(2, collector.values.size());
    }
}
