package com.gs.bs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.location.*;
import android.view.ViewGroup;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import java.io.File;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import trackingserver.TrackingServer;

/** Each test starts a new process; the tracking server stand-in (127.0.0.1) writes beside the app. */
@RunWith(RobolectricTestRunner.class)
public class TrackerTest {
  Application app = RuntimeEnvironment.getApplication();
  TrackingServer server;

  @Before
  public void newProcess() throws Exception {
    new BA(app, null, null, "", "");
    gtcmd.processBA = gtstartup.processBA = gttrack.processBA = gtupload.processBA = null;
    main.processGlobalsRun = false;
    main.initializeProcessGlobals();
    server = new TrackingServer(0, app.getFilesDir());
    common._url_server = "http://127.0.0.1:" + server.port();
    write("__id", "IMEI1");
    TimeZone.setDefault(TimeZone.getTimeZone("Europe/Amsterdam"));
  }

  @After
  public void stopServer() {
    server.stop();
  }

  static boolean await(java.util.function.BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 500; i++, Thread.sleep(20)) {
      shadowOf(android.os.Looper.getMainLooper()).idle();
      if (condition.getAsBoolean())
        return true;
    }
    return false;
  }

  String started() {
    String names = "";
    for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
      names += i.getComponent().getShortClassName();
    return names;
  }

  static void run(Class<? extends Service> service) {
    Robolectric.buildService(service).create().startCommand(0, 1);
  }

  static <T extends Activity> T open(Class<T> screen) {
    return Robolectric.buildActivity(screen).setup().get();
  }

  static String next(Activity a) {
    Intent i = shadowOf(a).getNextStartedActivity();
    return i == null ? null : i.getComponent().getShortClassName();
  }

  static ViewGroup views(Activity a) {
    return (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
  }

  static void click(Activity a, String caption) {
    for (int i = 0; i < views(a).getChildCount(); i++)
      if (((TextView) views(a).getChildAt(i)).getText().equals(caption))
        views(a).getChildAt(i).performClick();
  }

  ShadowAlarmManager alarms() {
    return shadowOf(app.getSystemService(AlarmManager.class));
  }

  String read(String name) throws Exception {
    return Common.File.ReadString(app.getFilesDir().toString(), name);
  }

  void write(String name, String text) throws Exception {
    Common.File.WriteString(app.getFilesDir().toString(), name, text);
  }

  List<String> queued() {
    return Arrays.asList(app.getFilesDir().list((d, n) -> n.endsWith(".loc")));
  }

  /** A fix at 100 km/h for gttrack with tracking on. */
  void track(float accuracy) throws Exception {
    write("gts_tr.txt", "true");
    write("gts_int.txt", "20");
    run(gttrack.class);
    Location l = new Location(LocationManager.GPS_PROVIDER);
    l.setLatitude(52.37);
    l.setLongitude(4.89);
    l.setAccuracy(accuracy);
    l.setSpeed(27.777779f);
    l.setTime(1765879200000L);
    shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(l);
    await(() -> true);
  }

  @Test
  public void startOpensTheMainScreen() {
    Activity m = open(main.class);
    assertEquals(".main2", next(m));
    assertTrue(m.isFinishing());
  }

  @Test
  public void firstStartShowsTheDeviceIdStartsTheServicesAndSettingsNeedThePassword() throws Exception {
    new File(app.getFilesDir(), "__id").delete();
    common._settpassword = "abc";
    main2 m = open(main2.class);
    assertEquals("GPS-tracker 2.5", m.getTitle());
    assertTrue(read("__id").matches("AA[0-9]{13}"));
    assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith("IMEI: " + read("__id")));
    assertEquals(".gttrack.gtcmd", started());
    m._txtpassword.setText("x");
    click(m, "Settings");
    assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
    assertNull(next(m));
    m._txtpassword.setText("abc");
    click(m, "Settings");
    assertEquals(".settings", next(m));
  }

  @Test
  public void sosIsQueuedFirstWithTheLastFixAndSent() throws Exception {
    click(open(main2.class), "SOS");
    assertEquals(List.of("1.loc"), queued());
    assertTrue(read("1.loc").endsWith("android.php?op=gpsno&imei=IMEI1&params=&event=sos"));
    assertEquals(".gttrack.gtcmd.gtupload", started());
    track(10);
    click(open(main2.class), "SOS");
    assertTrue(read("1.loc").matches(".*op=gpsok&imei=IMEI1&dt=2025%2D12%2D16%2010%3A00%3A00&lat=52.37&.*&event=sos"));
  }

  @Test
  public void exitStopsTheServicesCancelsTheAlarmsAndEndsTheProcess() throws Exception {
    BA ba = new BA(app, null, null, "", "");
    Common.StartServiceAt(ba, gttrack.class, 1000, true);
    Common.StartServiceAt(ba, gtcmd.class, 1000, true);
    click(open(main2.class), "Exit");
    assertTrue(alarms().getScheduledAlarms().isEmpty());
    for (String s : List.of(".gtupload", ".gttrack", ".gtcmd"))
      assertEquals(s, shadowOf(app).getNextStoppedService().getComponent().getShortClassName());
    assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
  }

  @Test
  public void savedSettingsAreStoredAndMended() throws Exception {
    settings s = open(settings.class);
    s._txtinterval.setText("3");
    s._txtaccuracy.setText("50");
    s._chkcmdcontrol.setChecked(true);
    s._chkautostart.setChecked(true);
    click(s, "Save");
    assertTrue(s.isFinishing());
    assertEquals("3 5 true true false", read("gts_int.txt") + " " + common._settinterval + " " + read("gts_cmd.txt") + " " + read("gts_as.txt") + " " + read("gts_pass.txt"));
    assertEquals(".gttrack.gtcmd", started());
    s = open(settings.class);
    s._txtinterval.setText("abc");
    click(s, "Save");
    assertEquals("10", open(settings.class)._txtinterval.getText());
  }

  @Test
  public void statusShowsTheLastFixInMiles() throws Exception {
    write("gts_unitd.txt", "mi");
    track(10);
    ViewGroup labels = views(open(statuslocation.class));
    String shown = "";
    for (int i : new int[] {0, 1, 2, 5, 7})
      shown += ((TextView) labels.getChildAt(i)).getText() + "|";
    assertEquals("GPS fix|Latitude: 52.37|Longitude: 4.89|Speed: 62 mph|Time: 2025-12-16 11:00:00|", shown);
  }

  @Test
  public void trackingQueuesAFixWithinTheAccuracyAndSchedulesTheNextRun() throws Exception {
    write("gts_accur.txt", "30");
    track(100);
    assertTrue(queued().isEmpty());
    track(10);
    assertTrue(read(queued().get(0)).startsWith(common._url_server + "/server/http/android.php?op=gpsok&imei=IMEI1&dt=2025%2D12%2D16%2010%3A00%3A00&lat=52.37&lng=4.89&"));
    assertEquals(20000, alarms().getNextScheduledAlarm().triggerAtTime - Common.DateTime.getNow(), 1000);
    assertEquals(".gtupload", started());
  }

  @Test
  public void uploadSendsTheQueueSosFirstAndKeepsItWhenTheServerFails() throws Exception {
    write("1765879200000.loc", common._url_server + "/server/http/android.php?op=gpsok&imei=IMEI1&event=");
    common._insertloc_nogps(null, "", "sos");
    server.stop();
    run(gtupload.class);
    assertTrue(await(() -> shadowOf(app).getNextStoppedService() != null));
    assertEquals(2, queued().size());
    server = new TrackingServer(server.port(), app.getFilesDir());
    run(gtupload.class);
    assertTrue(await(() -> queued().isEmpty()));
    assertEquals("op=gpsno&imei=IMEI1&params=&event=sos\nop=gpsok&imei=IMEI1&event=\n", read("IMEI1.log"));
  }

  @Test
  public void commandsChangeTheSettingsAndReschedulePollingWhenCommandControlIsOn() throws Exception {
    write("IMEI1.cmd", "TRACKING_START\nINTERVAL,30\nCMD_INTERVAL,90\nINTERVAL,abc\n");
    run(gtcmd.class);
    await(() -> true);
    assertTrue(new File(app.getFilesDir(), "IMEI1.cmd").exists());
    write("gts_cmd.txt", "true");
    run(gtcmd.class);
    assertTrue(await(() -> common._settcmdinterval.equals("90")));
    assertEquals("true 30 90", read("gts_tr.txt") + " " + read("gts_int.txt") + " " + read("gts_cmdint.txt"));
    assertTrue(started().contains(".gttrack"));
    ShadowAlarmManager.ScheduledAlarm next = alarms().peekNextScheduledAlarm();
    assertEquals(90000, next.triggerAtTime - Common.DateTime.getNow(), 1000);
    alarms().fireAlarm(next);
    await(() -> true);
    assertTrue(started().contains(".gtcmd"));
  }

  @Test
  public void bootStartsTrackingAndPollingOnlyWithAutoStart() throws Exception {
    write("gts_as.txt", "true");
    app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
    await(() -> true);
    assertEquals(".gtstartup", started());
    run(gtstartup.class);
    assertEquals(".gttrack.gtcmd", started());
    write("gts_as.txt", "false");
    run(gtstartup.class);
    assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
  }
}
