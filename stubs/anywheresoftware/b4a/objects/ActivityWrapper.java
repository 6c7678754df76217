// Stand-in for the B4A runtime's ActivityWrapper: the screen's layout, title and end.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class ActivityWrapper {
  private final Activity activity;

  public ActivityWrapper(BA ba) { activity = (Activity) ba.context; }
  public void LoadLayout(String layout, BA ba) throws Exception { LayoutBuilder.loadLayout(layout, ba); }
  public void setTitle(String title) { activity.setTitle(title); }
  public void Finish() { activity.finish(); }
}
