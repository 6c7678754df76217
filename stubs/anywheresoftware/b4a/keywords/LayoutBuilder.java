// Stand-in for the B4A runtime's LayoutBuilder: loads assets/<layout>.bal, one view a line:
// name, type (ImageView, Label, Button, EditText, CheckBox), optional text (an EditText's hint).
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.*;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;

public class LayoutBuilder {
  private static double scaleRate;
  private static float scale;

  public static class ViewWrapperAndAnchor {
    public final ViewWrapper vw;

    ViewWrapperAndAnchor(ViewWrapper vw) { this.vw = vw; }
  }

  /** Adds the views to the activity (ba.context), sets its fields _name and runs the layout's script. */
  public static void loadLayout(String layout, BA ba) throws Exception {
    Activity a = (Activity) ba.context;
    DisplayMetrics dm = a.getResources().getDisplayMetrics();
    scale = dm.density;
    LinearLayout parent = new LinearLayout(a);
    parent.setOrientation(LinearLayout.VERTICAL);
    LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
    String bal;
    try (java.io.InputStream in = a.getAssets().open(layout + ".bal")) {
      bal = new String(in.readAllBytes());
    }
    for (String line : bal.split("\n")) {
      String[] f = (line + ", ").split(" *, *", 3);
      String name = f[0], type = f[1], text = f[2].replaceAll(",? *$", "");
      View v = (View) Class.forName("android.widget." + type.replace("Label", "TextView")).getConstructor(Context.class).newInstance(a);
      if (v instanceof EditText)
        ((EditText) v).setHint(text);
      else if (v instanceof TextView)
        ((TextView) v).setText(text);
      if (type.equals("Button"))
        v.setOnClickListener(b -> ba.raiseEvent(b, name + "_click"));
      parent.addView(v, (int) (280 * scale), (int) (48 * scale));
      ViewWrapper vw = new ViewWrapper();
      for (Field field : a.getClass().getFields())
        if (field.getName().equals("_" + name))
          field.set(a, vw = (ViewWrapper) field.getType().getDeclaredConstructor().newInstance());
      vw.setObject(v);
      views.put(name, new ViewWrapperAndAnchor(vw));
    }
    a.setContentView(parent);
    Class.forName(ba.className.replaceAll("\\w+$", "designerscripts.LS_") + layout)
        .getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
        .invoke(null, views, dm.widthPixels, dm.heightPixels, scale);
  }

  public static void setScaleRate(double rate) { scaleRate = rate; }

  public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
    double factor = 1 + scaleRate * (scale - 1);
    for (ViewWrapperAndAnchor v : views.values()) {
      v.vw.setWidth((int) (v.vw.getWidth() * factor));
      v.vw.setHeight((int) (v.vw.getHeight() * factor));
    }
  }
}
