// Stand-in for the B4A Phone library: the device id and the wake lock.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import anywheresoftware.b4a.BA;

public class Phone {
    public static class PhoneId {
        /** The telephony device id, "" when there is none. */
        public String GetDeviceId() {
            try {
                String id = ((TelephonyManager) BA.applicationContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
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
                lock = ((PowerManager) ba.context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "b4a:partial");
            if (!lock.isHeld())
                lock.acquire();
        }

        public void ReleasePartialLock() {
            if (lock != null && lock.isHeld())
                lock.release();
        }
    }
}
