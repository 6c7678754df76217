// Stand-in for the B4A GPS library: fixes from Android's LocationManager, raised as <event>_locationchanged.
package anywheresoftware.b4a.gps;

import android.location.*;
import android.os.*;
import anywheresoftware.b4a.BA;

public class GPS implements LocationListener {
  private String eventName;
  private BA ba;

  private static LocationManager manager() { return BA.applicationContext.getSystemService(LocationManager.class); }

  public void Initialize(String eventName) { this.eventName = eventName; }
  public boolean GPSEnabled() { return manager().isProviderEnabled(LocationManager.GPS_PROVIDER); }

  public void Start(BA ba, long minimumTime, float minimumDistance) {
    this.ba = ba;
    manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, minimumTime, minimumDistance, this, Looper.getMainLooper());
  }

  public void Stop() { manager().removeUpdates(this); }
  public void onLocationChanged(Location l) { ba.raiseEvent(null, eventName + "_locationchanged", new LocationWrapper(l)); }
  public void onStatusChanged(String provider, int status, Bundle extras) { }
  public void onProviderEnabled(String provider) { }
  public void onProviderDisabled(String provider) { }
}
