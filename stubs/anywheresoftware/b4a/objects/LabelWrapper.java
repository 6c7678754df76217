// Stand-in for the B4A runtime's LabelWrapper: a label's text.
package anywheresoftware.b4a.objects;

public class LabelWrapper extends ViewWrapper {
  public void setText(String text) { ((android.widget.TextView) getObject()).setText(text); }
}
