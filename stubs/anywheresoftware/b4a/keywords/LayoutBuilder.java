// Stand-in for the B4A runtime's LayoutBuilder: loads assets/<layout>.bal, one view a line:
// name, type (ImageView, Label, Button, EditText, CheckBox), optional text (an EditText's hint).
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.*;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;

public class LayoutBuilder {
    private static double scaleRate;
    private static float scale = 1;

    public static class ViewWrapperAndAnchor {
        public final ViewWrapper vw;

        ViewWrapperAndAnchor(ViewWrapper vw) { this.vw = vw; }
    }

    /** Adds the views to the activity (ba.context), sets its fields _name and runs the layout's script. */
    public static void loadLayout(String layout, BA ba) throws Exception {
        Activity activity = (Activity) ba.context;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        scale = dm.density;
        LinearLayout parent = new LinearLayout(activity);
        parent.setOrientation(LinearLayout.VERTICAL);
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(activity.getAssets().open(layout + ".bal")))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = (line + ",").split(" *, *", 3);
                String name = f[0], type = f[1], text = f[2].replaceAll(",$", "");
                TextView view = type.equals("EditText") ? new EditText(activity) : type.equals("Button") ? new Button(activity)
                        : type.equals("CheckBox") ? new CheckBox(activity) : new TextView(activity);
                if (type.equals("EditText"))
                    view.setHint(text);
                else
                    view.setText(text);
                if (type.equals("Button"))
                    view.setOnClickListener(v -> ba.raiseEvent(v, name + "_click"));
                ViewWrapper vw;
                try {
                    java.lang.reflect.Field field = activity.getClass().getField("_" + name);
                    field.set(activity, vw = (ViewWrapper) field.getType().getDeclaredConstructor().newInstance());
                } catch (NoSuchFieldException e) {
                    vw = new ViewWrapper();
                }
                vw.setObject(type.equals("ImageView") ? new ImageView(activity) : view);
                parent.addView(vw.getObject(), (int) (280 * scale), (int) (48 * scale));
                views.put(name, new ViewWrapperAndAnchor(vw));
            }
        }
        activity.setContentView(parent);
        String pkg = ba.className.substring(0, ba.className.lastIndexOf('.'));
        Class.forName(pkg + ".designerscripts.LS_" + layout).getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
                .invoke(null, views, dm.widthPixels, dm.heightPixels, scale);
    }

    public static void setScaleRate(double rate) { scaleRate = rate; }

    /** Each view's size times 1 + rate * (scale - 1). */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        double factor = 1 + scaleRate * (scale - 1);
        for (ViewWrapperAndAnchor v : views.values()) {
            v.vw.setWidth((int) (v.vw.getWidth() * factor));
            v.vw.setHeight((int) (v.vw.getHeight() * factor));
        }
    }
}
