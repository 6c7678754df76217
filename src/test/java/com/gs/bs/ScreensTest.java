package com.gs.bs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ViewWrapper;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

public class ScreensTest extends AppTestBase {
    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getShortClassName();
    }

    static void click(Activity a, String caption) {
        ViewGroup views = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < views.getChildCount(); i++)
            if (views.getChildAt(i) instanceof Button && ((Button) views.getChildAt(i)).getText().equals(caption))
                views.getChildAt(i).performClick();
    }

    static String text(ViewWrapper view) {
        return ((TextView) view.getObject()).getText().toString();
    }

    @Test
    public void startOpensTheMainScreen() {
        main m = open(main.class);
        assertEquals(".main2", next(m));
        assertTrue(m.isFinishing());
    }

    @Test
    public void firstStartShowsTheDeviceIdAndStartsTheServices() throws Exception {
        new java.io.File(Common.File.getDirInternal(), "__id").delete();
        shadowOf((android.app.Application) app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(android.telephony.TelephonyManager.class)).setDeviceId("356938035643809");
        main2 m = open(main2.class);
        assertEquals("GPS-tracker 2.5", m.getTitle());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith("IMEI: 356938035643809"));
        assertTrue(started().containsAll(List.of(".gttrack", ".gtcmd")));
    }

    @Test
    public void withoutATelephonyIdARandomIdIsKept() throws Exception {
        new java.io.File(Common.File.getDirInternal(), "__id").delete();
        String id = common._getdeviceid(null);
        assertTrue(id, id.matches("AA[0-9]{13}"));
        assertEquals(id, common._getdeviceid(null));
    }

    @Test
    public void sosWithoutAFixIsQueuedFirstAndSent() throws Exception {
        click(open(main2.class), "SOS");
        assertEquals(List.of("1.loc"), queued());
        assertTrue(read("1.loc").endsWith("android.php?op=gpsno&imei=IMEI1&params=&event=sos"));
        assertTrue(started().contains(".gtupload"));
    }

    @Test
    public void settingsNeedThePasswordWhenOneIsSet() {
        common._settpassword = "abc";
        main2 m = open(main2.class);
        m._txtpassword.setText("x");
        click(m, "Settings");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertNull(next(m));
        m._txtpassword.setText("abc");
        click(m, "Settings");
        assertEquals(".settings", next(m));
    }

    @Test
    public void exitStopsTheServicesCancelsTheAlarmsAndEndsTheProcess() throws Exception {
        BA service = new BA(app, null, null, "com.gs.bs", "com.gs.bs.gtcmd");
        Common.StartServiceAt(service, gttrack.class, 1000, true);
        Common.StartServiceAt(service, "", 1000, true);
        click(open(main2.class), "Exit");
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        for (String s : List.of(".gtupload", ".gttrack", ".gtcmd"))
            assertEquals(s, shadowOf((android.app.Application) app).getNextStoppedService().getComponent().getShortClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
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
        assertEquals("3", read("gts_int.txt"));
        assertEquals("5", common._settinterval);
        assertEquals("true", read("gts_cmd.txt"));
        assertEquals("true", read("gts_as.txt"));
        assertEquals("false", read("gts_pass.txt"));
        assertTrue(started().containsAll(List.of(".gttrack", ".gtcmd")));
        s = open(settings.class);
        s._txtinterval.setText("abc");
        click(s, "Save");
        assertEquals("10", open(settings.class)._txtinterval.getText());
    }

    @Test
    public void statusShowsTheLastFixInMiles() throws Exception {
        write("gts_unitd.txt", "mi");
        track(10);
        statuslocation s = open(statuslocation.class);
        assertEquals("GPS fix", text(s._lblstatus));
        assertEquals("Latitude: 52.37", text(s._lbllat));
        assertEquals("Longitude: 4.89", text(s._lbllon));
        assertEquals("Speed: 62 mph", text(s._lblspeed));
        assertEquals("Time: 2025-12-16 11:00:00", text(s._lbldt));
    }
}
