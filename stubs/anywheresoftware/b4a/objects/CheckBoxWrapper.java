// Stand-in for the B4A runtime's CheckBoxWrapper: a check box's state.
package anywheresoftware.b4a.objects;

import android.widget.CheckBox;

public class CheckBoxWrapper extends ViewWrapper {
  public boolean getChecked() { return ((CheckBox) getObject()).isChecked(); }
  public void setChecked(boolean checked) { ((CheckBox) getObject()).setChecked(checked); }
}
