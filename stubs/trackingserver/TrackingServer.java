// Stand-in for the tracking server: appends each gpsok/gpsno report to <folder>/<imei>.log and answers OK;
// hands out the commands in <folder>/<imei>.cmd (one a line) once. Run: java trackingserver.TrackingServer PORT FOLDER
package trackingserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

public class TrackingServer {
    private final HttpServer server;
    private final File folder;

    public TrackingServer(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/server/http/android.php", this::report);
        server.createContext("/server/s_service.php", this::commands);
        server.start();
    }

    public int port() { return server.getAddress().getPort(); }
    public void stop() { server.stop(0); }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        for (String pair : String.valueOf(ex.getRequestURI().getQuery()).split("&"))
            q.put(pair.replaceAll("=.*", ""), pair.replaceAll("^[^=]*=?", ""));
        return q;
    }

    private static void answer(HttpExchange ex, int code, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** The imei's file in the folder, null where the imei is not a plain word. */
    private File file(Map<String, String> q, String op, String ending) {
        String imei = q.get("imei");
        return String.valueOf(q.get("op")).matches(op) && imei != null && imei.matches("\\w+") ? new File(folder, imei + ending) : null;
    }

    private synchronized void report(HttpExchange ex) throws IOException {
        File log = file(query(ex), "gpsok|gpsno", ".log");
        if (log != null)
            Files.write(log.toPath(), (ex.getRequestURI().getRawQuery() + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        answer(ex, log == null ? 400 : 200, log == null ? "ERROR" : "OK");
    }

    /** The queued commands as number Chr(30) command, joined by Chr(29). */
    private synchronized void commands(HttpExchange ex) throws IOException {
        File queue = file(query(ex), "cmd_exec_imei_get", ".cmd");
        StringBuilder out = new StringBuilder();
        if (queue != null && queue.exists()) {
            int n = 0;
            for (String line : Files.readAllLines(queue.toPath(), StandardCharsets.UTF_8))
                out.append(n++ == 0 ? "" : "\u001d").append(n).append('\u001e').append(line);
            queue.delete();
        }
        answer(ex, queue == null ? 400 : 200, queue == null ? "ERROR" : out.toString());
    }

    public static void main(String[] args) throws IOException {
        new TrackingServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Tracking server on 127.0.0.1:" + args[0] + ", folder " + args[1]);
    }
}
