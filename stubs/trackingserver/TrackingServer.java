// Stand-in for the tracking server: appends each gpsok/gpsno report to <folder>/<imei>.log and answers OK;
// hands out the commands in <folder>/<imei>.cmd (one a line) once.
package trackingserver;

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.*;

public class TrackingServer {
  private final HttpServer server;
  private final File folder;

  public TrackingServer(int port, File folder) throws IOException {
    this.folder = folder;
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/server/http/android.php", ex -> answer(ex, "gpsok|gpsno", ".log"));
    server.createContext("/server/s_service.php", ex -> answer(ex, "cmd_exec_imei_get", ".cmd"));
    server.start();
  }

  public int port() { return server.getAddress().getPort(); }
  public void stop() { server.stop(0); }

  private void answer(HttpExchange ex, String ops, String ending) throws IOException {
    String query = String.valueOf(ex.getRequestURI().getRawQuery()), imei = query.replaceAll(".*\\bimei=(\\w*).*|.*", "$1");
    File file = new File(folder, imei + ending);
    String answer;
    if (!query.matches("op=(" + ops + ")&.*") || imei.isEmpty())
      answer = "ERROR";
    else if (ending.equals(".log")) {
      Files.writeString(file.toPath(), query + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
      answer = "OK";
    } else {
      // the queued commands as number Chr(30) command, joined by Chr(29)
      answer = "";
      int n = 0;
      for (String line : file.exists() ? Files.readAllLines(file.toPath()) : java.util.List.<String>of())
        answer += (n++ == 0 ? "" : "\u001d") + n + "\u001e" + line;
      file.delete();
    }
    byte[] body = answer.getBytes();
    ex.sendResponseHeaders(answer.equals("ERROR") ? 400 : 200, body.length == 0 ? -1 : body.length);
    ex.getResponseBody().write(body);
    ex.close();
  }

  public static void main(String[] args) throws IOException {
    System.out.println("port " + new TrackingServer(Integer.parseInt(args[0]), new File(args[1])).port());
  }
}
