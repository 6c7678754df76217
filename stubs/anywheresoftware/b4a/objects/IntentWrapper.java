// Stand-in for the B4A runtime's IntentWrapper: the intent that started a service.
package anywheresoftware.b4a.objects;

public class IntentWrapper {
  private android.content.Intent intent;

  public void setObject(android.content.Intent intent) { this.intent = intent; }
}
