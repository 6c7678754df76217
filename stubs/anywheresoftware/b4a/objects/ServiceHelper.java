// Stand-in for the B4A runtime's ServiceHelper: the service that a module runs in.
package anywheresoftware.b4a.objects;

public class ServiceHelper {
  private final android.app.Service service;

  public static void init() { }
  public ServiceHelper(android.app.Service service) { this.service = service; }
}
