package com.gs.bs;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlarmManager;
import trackingserver.TrackingServer;

/** Each test starts as a new process would, with the tracking server stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    @Rule
    public TemporaryFolder serverFolder = new TemporaryFolder();
    TrackingServer server;
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() throws Exception {
        new BA(app, null, null, "com.gs.bs", "com.gs.bs.main");
        gtcmd.processBA = gtstartup.processBA = gttrack.processBA = gtupload.processBA = null;
        main.processGlobalsRun = false;
        main.initializeProcessGlobals();
        server = new TrackingServer(0, serverFolder.getRoot());
        common._url_server = "http://127.0.0.1:" + server.port();
        write("__id", "IMEI1");
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Amsterdam"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs gttrack with tracking on and gives it one fix of the accuracy, at 100 km/h. */
    void track(float accuracy) throws Exception {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        write("gts_tr.txt", "true");
        write("gts_int.txt", "20");
        run(gttrack.class);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(52.37);
        l.setLongitude(4.89);
        l.setAccuracy(accuracy);
        l.setSpeed(27.777779f);
        l.setTime(1765879200000L);
        shadowOf(lm).simulateLocation(l);
        await(() -> true);
    }

    /** Runs the main looper until the condition holds, 10 s at most. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++, Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return true;
        }
        return false;
    }

    /** The services started since the last call. */
    List<String> started() {
        List<String> names = new ArrayList<>();
        for (Intent i; (i = shadowOf((android.app.Application) app).getNextStartedService()) != null; )
            names.add(i.getComponent().getShortClassName());
        return names;
    }

    static void run(Class<? extends android.app.Service> service) {
        Robolectric.buildService(service).create().startCommand(0, 1);
    }

    ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    static String read(String name) throws Exception {
        return Common.File.ReadString(Common.File.getDirInternal(), name);
    }

    static void write(String name, String text) throws Exception {
        Common.File.WriteString(Common.File.getDirInternal(), name, text);
    }

    static List<String> queued() {
        List<String> names = Common.File.ListFiles(Common.File.getDirInternal());
        names.removeIf(n -> !n.endsWith(".loc"));
        return names;
    }

    File serverFile(String name) {
        return new File(serverFolder.getRoot(), name);
    }

    String serverLog() throws Exception {
        return serverFile("IMEI1.log").exists() ? Files.readString(serverFile("IMEI1.log").toPath()) : "";
    }
}
