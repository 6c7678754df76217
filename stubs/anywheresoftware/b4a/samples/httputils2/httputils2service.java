// Stand-in for HttpUtils2's service: runs a job's GET on a background thread (HttpURLConnection)
// and raises jobdone with it on the job's module, on the main thread.
package anywheresoftware.b4a.samples.httputils2;

import android.os.*;
import java.io.InputStream;
import java.net.*;

public class httputils2service {
  public static void _submitjob(httpjob job) {
    Handler main = new Handler(Looper.getMainLooper());
    Thread worker = new Thread(() -> {
      try {
        HttpURLConnection c = (HttpURLConnection) new URL(job.url).openConnection();
        c.setConnectTimeout(30000);
        c.setReadTimeout(30000);
        job._success = c.getResponseCode() / 100 == 2;
        if (job._success)
          try (InputStream in = c.getInputStream()) {
            job.response = new String(in.readAllBytes(), "UTF-8");
          }
        c.disconnect();
      } catch (Exception e) {
        job._success = false;
      }
      main.post(() -> job.ba.raiseEvent(job.target, "jobdone", job));
    });
    worker.setDaemon(true);
    worker.start();
  }
}
