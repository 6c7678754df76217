package com.gs.bs;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;
import trackingserver.TrackingServer;

/** Starts the app as its host would; not a test. */
@RunWith(RobolectricTestRunner.class)
public class Start {
  @Test
  public void start() throws Exception {
    TrackingServer server = new TrackingServer(0, RuntimeEnvironment.getApplication().getFilesDir());
    main.initializeProcessGlobals();
    common._url_server = "http://127.0.0.1:" + server.port();
    Activity screen = Robolectric.buildActivity(main.class).setup().get();
    for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; )
      screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    System.out.println(screen.getLocalClassName() + ": " + screen.getTitle());
    ViewGroup views = TrackerTest.views(screen);
    for (int i = 0; i < views.getChildCount(); i++)
      System.out.println("  " + views.getChildAt(i).getClass().getSimpleName() + " " + ((TextView) views.getChildAt(i)).getText());
    AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
    System.out.println(message == null ? "" : shadowOf(message).getMessage());
    server.stop();
  }
}
