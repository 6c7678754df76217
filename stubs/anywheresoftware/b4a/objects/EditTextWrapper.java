// Stand-in for the B4A runtime's EditTextWrapper: an entry field's text.
package anywheresoftware.b4a.objects;

public class EditTextWrapper extends LabelWrapper {
  public String getText() { return ((android.widget.EditText) getObject()).getText().toString(); }
}
