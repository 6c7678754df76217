// Stand-in for the B4A runtime's ViewWrapper: a view and its size.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

public class ViewWrapper {
    private View view;

    public View getObject() { return view; }
    public void setObject(View view) { this.view = view; }
    public int getWidth() { return view.getLayoutParams().width; }
    public int getHeight() { return view.getLayoutParams().height; }

    public void setWidth(int width) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width;
        view.setLayoutParams(lp);
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        view.setLayoutParams(lp);
    }
}
