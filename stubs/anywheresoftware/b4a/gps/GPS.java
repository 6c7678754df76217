// Stand-in for the B4A GPS library: fixes from Android's LocationManager, raised as <event>_locationchanged.
package anywheresoftware.b4a.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import anywheresoftware.b4a.BA;

public class GPS {
    private String eventName;
    private LocationListener listener;

    private static LocationManager manager() {
        return (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public void Initialize(String eventName) { this.eventName = eventName.toLowerCase(); }
    public boolean GPSEnabled() { return manager().isProviderEnabled(LocationManager.GPS_PROVIDER); }

    public void Start(BA ba, long minimumTime, float minimumDistance) {
        Stop();
        listener = new LocationListener() {
            public void onLocationChanged(Location l) { ba.raiseEvent(null, eventName + "_locationchanged", new LocationWrapper(l)); }
            public void onStatusChanged(String provider, int status, Bundle extras) { }
            public void onProviderEnabled(String provider) { }
            public void onProviderDisabled(String provider) { }
        };
        manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, minimumTime, minimumDistance, listener, Looper.getMainLooper());
    }

    public void Stop() {
        if (listener != null)
            manager().removeUpdates(listener);
        listener = null;
    }
}
