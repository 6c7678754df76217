// Stand-in for the B4A runtime's BA: a module's context, its subs by name and the events it raises.
package anywheresoftware.b4a;

import android.content.Context;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.HashMap;

public class BA {
  public static Context applicationContext;
  public final Context context;
  public final BA processBA;
  public final String className;
  public HashMap<String, Method> htSubs = new HashMap<>();
  public Object service;
  private boolean paused;

  public BA(Context context, Object layout, BA sharedProcessBA, String packageName, String className) {
    applicationContext = context.getApplicationContext();
    this.context = context;
    this.processBA = sharedProcessBA;
    this.className = className;
  }

  /** The module's subs by name, without the leading underscore, in lower case. */
  public void loadHtSubs(Class<?> module) {
    for (Method m : module.getDeclaredMethods())
      if (m.getName().startsWith("_"))
        htSubs.put(m.getName().substring(1).toLowerCase(), m);
  }

  public Object raiseEvent(Object sender, String event, Object... params) {
    Method sub = htSubs.get(event.toLowerCase());
    try {
      return sub == null ? null : sub.invoke(null, params);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
    return raiseEvent(sender, event, params);
  }

  public static boolean isShellModeRuntimeCheck(BA ba) { return false; }
  public void setActivityPaused(boolean value) { paused = value; }
  public static void LogInfo(String message) { android.util.Log.i("B4A", message); }
  public static String NumberToString(long value) { return Long.toString(value); }
  public static String NumberToString(float value) { return NumberToString(Double.parseDouble(Float.toString(value))); }

  public static String NumberToString(double value) {
    return value == (long) value ? Long.toString((long) value) : BigDecimal.valueOf(value).toPlainString();
  }

  public static String ObjectToString(Object o) { return String.valueOf(o); }
}
