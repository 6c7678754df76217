// Stand-in for the B4A network library's SocketWrapper: this device's address.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import java.net.*;
import java.util.Collections;

public class SocketWrapper {
  public static class ServerSocketWrapper {
    private int port;

    public void Initialize(BA ba, int port, String eventName) { this.port = port; }

    /** This device's first non-loopback IPv4 address, else "127.0.0.1". */
    public String GetMyIP() throws SocketException {
      for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
        for (InetAddress a : Collections.list(ni.getInetAddresses()))
          if (a instanceof Inet4Address && !a.isLoopbackAddress())
            return a.getHostAddress();
      return "127.0.0.1";
    }
  }
}
