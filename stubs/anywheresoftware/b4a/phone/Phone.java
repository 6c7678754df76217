// Stand-in for the B4A Phone library: the device id and the wake lock.
package anywheresoftware.b4a.phone;

import android.os.PowerManager;
import android.telephony.TelephonyManager;
import anywheresoftware.b4a.BA;

public class Phone {
  public static class PhoneId {
    public String GetDeviceId() {
      try {
        String id = BA.applicationContext.getSystemService(TelephonyManager.class).getDeviceId();
        return id == null ? "" : id;
      } catch (SecurityException e) {
        return "";
      }
    }
  }

  public static class PhoneWakeState {
    private PowerManager.WakeLock lock;

    public void PartialLock(BA ba) {
      if (lock == null)
        lock = ba.context.getSystemService(PowerManager.class).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "b4a:partial");
      if (!lock.isHeld())
        lock.acquire();
    }

    public void ReleasePartialLock() {
      if (lock != null && lock.isHeld())
        lock.release();
    }
  }
}
