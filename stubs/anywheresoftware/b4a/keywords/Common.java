// Stand-in for the B4A runtime's keywords (Common): files, dates, services, alarms and screens on Android's API.
package anywheresoftware.b4a.keywords;

import android.app.*;
import android.content.*;
import android.widget.Toast;
import anywheresoftware.b4a.BA;
import java.io.IOException;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Pattern;

public class Common {
  public static final boolean True = true, False = false;

  public static class File {
    public static String getDirInternal() { return BA.applicationContext.getFilesDir().toString(); }
    public static boolean Exists(String dir, String name) { return new java.io.File(dir, name).exists(); }
    public static boolean Delete(String dir, String name) { return new java.io.File(dir, name).delete(); }

    public static String ReadString(String dir, String name) throws IOException {
      return Files.readString(Paths.get(dir, name));
    }

    public static void WriteString(String dir, String name, String text) throws IOException {
      Files.writeString(Paths.get(dir, name), text);
    }

    public static ArrayList<String> ListFiles(String dir) { return new ArrayList<>(Arrays.asList(new java.io.File(dir).list())); }
  }

  public static class DateTime {
    private static String dateFormat = "MM/dd/yyyy";

    public static long getNow() { return System.currentTimeMillis(); }
    public static void setDateFormat(String pattern) { dateFormat = pattern; }
    public static String Date(long ticks) { return new SimpleDateFormat(dateFormat).format(new java.util.Date(ticks)); }
    /** Hours that local time is ahead of UTC at the ticks. */
    public static double GetTimeZoneOffsetAt(long ticks) { return TimeZone.getDefault().getOffset(ticks) / 3600000d; }
  }

  public static class Regex {
    public static String[] Split(String pattern, String text) { return Pattern.compile(pattern).split(text); }
  }

  public static boolean IsNumber(String text) {
    try {
      Double.parseDouble(text);
      return true;
    } catch (NumberFormatException e) {
      return false;
    }
  }

  public static int Rnd(int min, int max) { return min + (int) (Math.random() * ((double) max - min)); }
  public static char Chr(int code) { return (char) code; }

  /** A Class as it is; "" is the module that the BA belongs to. */
  private static Class<?> module(BA ba, Object module) throws Exception {
    return module instanceof Class ? (Class<?>) module : Class.forName(ba.className);
  }

  public static void StartService(BA ba, Object service) throws Exception {
    ba.context.startService(new Intent(ba.context, module(ba, service)));
  }

  public static void StopService(BA ba, Object service) throws Exception {
    ba.context.stopService(new Intent(ba.context, module(ba, service)));
  }

  /** A broadcast to the service's _BR receiver, which starts the service. */
  private static PendingIntent alarm(BA ba, Object service) throws Exception {
    Class<?> c = module(ba, service);
    Intent i = new Intent(ba.context, Class.forName(c.getName() + "$" + c.getSimpleName() + "_BR"));
    return PendingIntent.getBroadcast(ba.context, 1, i, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  private static AlarmManager alarms(BA ba) { return ba.context.getSystemService(AlarmManager.class); }

  public static void StartServiceAt(BA ba, Object service, long time, boolean duringSleep) throws Exception {
    alarms(ba).set(duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, alarm(ba, service));
  }

  public static void CancelScheduledService(BA ba, Object service) throws Exception {
    alarms(ba).cancel(alarm(ba, service));
  }

  public static void ExitApplication() { android.os.Process.killProcess(android.os.Process.myPid()); }

  public static void StartActivity(BA ba, Object activity) throws Exception {
    ba.context.startActivity(new Intent(ba.context, module(ba, activity)));
  }

  public static void Msgbox(String message, String title, BA ba) {
    new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
  }

  public static void ToastMessageShow(String message, boolean longer) {
    Toast.makeText(BA.applicationContext, message, longer ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
  }
}
