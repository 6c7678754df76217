package com.gs.bs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Process;
import anywheresoftware.b4a.keywords.Common;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowProcess;

public class ServicesTest extends AppTestBase {
    @Test
    public void trackingQueuesAFixWithinTheAccuracyAndSchedulesTheNextRun() throws Exception {
        write("gts_accur.txt", "30");
        track(100);
        assertTrue(queued().isEmpty());
        track(10);
        assertEquals("2025-12-16 11:00:00", common._curdt);
        String url = read(queued().get(0));
        assertTrue(url, url.startsWith(common._url_server + "/server/http/android.php?op=gpsok&imei=IMEI1&dt=2025%2D12%2D16%2010%3A00%3A00&lat=52.37&lng=4.89&"));
        assertTrue(url, url.contains("&speed=100&"));
        assertEquals(20000, alarms().getNextScheduledAlarm().triggerAtTime - Common.DateTime.getNow(), 1000);
        assertTrue(started().contains(".gtupload"));
    }

    @Test
    public void uploadSendsTheQueueSosFirstAndKeepsItWhenTheServerFails() throws Exception {
        write("1765879200000.loc", common._url_server + "/server/http/android.php?op=gpsok&imei=IMEI1&event=");
        common._insertloc_nogps(null, "", "sos");
        server.stop();
        run(gtupload.class);
        assertTrue(await(() -> !gtupload._sending));
        assertEquals(2, queued().size());
        server = new trackingserver.TrackingServer(Integer.parseInt(common._url_server.replaceAll(".*:", "")), serverFolder.getRoot());
        run(gtupload.class);
        assertTrue(await(() -> queued().isEmpty()));
        assertEquals("op=gpsno&imei=IMEI1&params=&event=sos\nop=gpsok&imei=IMEI1&event=\n", serverLog());
    }

    @Test
    public void commandsChangeTheSettingsAndReschedulePolling() throws Exception {
        write("gts_cmd.txt", "true");
        Files.writeString(serverFile("IMEI1.cmd").toPath(), "TRACKING_START\nINTERVAL,30\nCMD_INTERVAL,90\nINTERVAL,abc\n");
        run(gtcmd.class);
        assertTrue(await(() -> !serverFile("IMEI1.cmd").exists() && common._settcmdinterval.equals("90")));
        assertEquals("true", read("gts_tr.txt"));
        assertEquals("30", read("gts_int.txt"));
        assertEquals("90", read("gts_cmdint.txt"));
        assertTrue(started().contains(".gttrack"));
        ScheduledAlarm next = alarms().peekNextScheduledAlarm();
        assertEquals(90000, next.triggerAtTime - Common.DateTime.getNow(), 1000);
        alarms().fireAlarm(next);
        await(() -> true);
        assertTrue(started().contains(".gtcmd"));
    }

    @Test
    public void withoutCommandControlTheServerIsNotAsked() throws Exception {
        Files.writeString(serverFile("IMEI1.cmd").toPath(), "TRACKING_START\n");
        run(gtcmd.class);
        await(() -> true);
        assertTrue(serverFile("IMEI1.cmd").exists());
        assertEquals("false", common._setttracking);
    }

    @Test
    public void bootStartsTrackingAndPollingOnlyWithAutoStart() throws Exception {
        write("gts_as.txt", "true");
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        await(() -> true);
        assertEquals(".gtstartup", started().get(0));
        run(gtstartup.class);
        assertTrue(started().containsAll(java.util.List.of(".gttrack", ".gtcmd")));
        write("gts_as.txt", "false");
        run(gtstartup.class);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
