package com.gs.bs;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.*;

public class settings extends android.app.Activity{
    static settings mostCurrent;
    BA activityBA;
    ActivityWrapper _activity;
    public static Class<?> getObject() {
		return settings.class;
	}
    @Override
	public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        main.initializeProcessGlobals();
        activityBA = new BA(this, null, null, "com.gs.bs", "com.gs.bs.settings");
        activityBA.loadHtSubs(this.getClass());
        _activity = new ActivityWrapper(activityBA);
        activityBA.raiseEvent(null, "activity_create", true);
    }
	public CheckBoxWrapper _chktracking = null;
	public EditTextWrapper _txtinterval = null;
	public EditTextWrapper _txtaccuracy = null;
	public CheckBoxWrapper _chkcmdcontrol = null;
	public EditTextWrapper _txtcmdinterval = null;
	public EditTextWrapper _txtunitdistance = null;
	public CheckBoxWrapper _chkautostart = null;
	public EditTextWrapper _txtpassword = null;
	public com.gs.bs.common _common = null;
	public com.gs.bs.gttrack _gttrack = null;
	public com.gs.bs.gtcmd _gtcmd = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("settings",mostCurrent.activityBA);
mostCurrent._chktracking.setChecked((mostCurrent._common._setttracking).equals("true"));
mostCurrent._txtinterval.setText(mostCurrent._common._settinterval);
mostCurrent._txtaccuracy.setText(mostCurrent._common._settaccuracy);
mostCurrent._chkcmdcontrol.setChecked((mostCurrent._common._settcmdcontrol).equals("true"));
mostCurrent._txtcmdinterval.setText(mostCurrent._common._settcmdinterval);
mostCurrent._txtunitdistance.setText(mostCurrent._common._settunitdistance);
mostCurrent._chkautostart.setChecked((mostCurrent._common._settautostart).equals("true"));
if ((mostCurrent._common._settpassword).equals("false") == false) { 
mostCurrent._txtpassword.setText(mostCurrent._common._settpassword);
 };
return "";
}
public static String  _btnsave_click() throws Exception{
mostCurrent._common._setttracking = BA.ObjectToString(mostCurrent._chktracking.getChecked());
mostCurrent._common._settinterval = mostCurrent._txtinterval.getText();
mostCurrent._common._settaccuracy = mostCurrent._txtaccuracy.getText();
mostCurrent._common._settcmdcontrol = BA.ObjectToString(mostCurrent._chkcmdcontrol.getChecked());
mostCurrent._common._settcmdinterval = mostCurrent._txtcmdinterval.getText();
mostCurrent._common._settunitdistance = mostCurrent._txtunitdistance.getText();
mostCurrent._common._settautostart = BA.ObjectToString(mostCurrent._chkautostart.getChecked());
mostCurrent._common._settpassword = mostCurrent._txtpassword.getText();
if ((mostCurrent._common._settpassword).equals("")) { 
mostCurrent._common._settpassword = "false";
 };
mostCurrent._common._savesettings(mostCurrent.activityBA);
mostCurrent._common._loadsettings(mostCurrent.activityBA);
Common.StartService(mostCurrent.activityBA,mostCurrent._gttrack.getObject());
Common.StartService(mostCurrent.activityBA,mostCurrent._gtcmd.getObject());
mostCurrent._activity.Finish();
return "";
}
}
