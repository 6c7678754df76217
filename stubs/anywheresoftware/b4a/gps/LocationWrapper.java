// Stand-in for the B4A GPS library's LocationWrapper: one fix.
package anywheresoftware.b4a.gps;

import android.location.Location;

public class LocationWrapper {
  private final Location location;

  public LocationWrapper(Location location) { this.location = location; }
  public double getLatitude() { return location.getLatitude(); }
  public double getLongitude() { return location.getLongitude(); }
  public double getAltitude() { return location.getAltitude(); }
  public float getBearing() { return location.getBearing(); }
  /** Metres a second. */
  public float getSpeed() { return location.getSpeed(); }
  public float getAccuracy() { return location.getAccuracy(); }
  public long getTime() { return location.getTime(); }
}
