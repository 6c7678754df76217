// Stand-in for the B4A runtime's ViewWrapper: a view and its size.
package anywheresoftware.b4a.objects;

import android.view.View;

public class ViewWrapper {
  private View view;

  public View getObject() { return view; }
  public void setObject(View view) { this.view = view; }
  public int getWidth() { return view.getLayoutParams().width; }
  public int getHeight() { return view.getLayoutParams().height; }

  public void setWidth(int width) {
    view.getLayoutParams().width = width;
    view.requestLayout();
  }

  public void setHeight(int height) {
    view.getLayoutParams().height = height;
    view.requestLayout();
  }
}
