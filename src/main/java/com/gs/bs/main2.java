package com.gs.bs;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.*;

public class main2 extends android.app.Activity{
    static main2 mostCurrent;
    BA activityBA;
    ActivityWrapper _activity;
    public static Class<?> getObject() {
		return main2.class;
	}
    @Override
	public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        main.initializeProcessGlobals();
        activityBA = new BA(this, null, null, "com.gs.bs", "com.gs.bs.main2");
        activityBA.loadHtSubs(this.getClass());
        _activity = new ActivityWrapper(activityBA);
        activityBA.raiseEvent(null, "activity_create", true);
    }
	public EditTextWrapper _txtpassword = null;
	public com.gs.bs.settings _settings = null;
	public com.gs.bs.statuslocation _statuslocation = null;
	public com.gs.bs.common _common = null;
	public com.gs.bs.gtupload _gtupload = null;
	public com.gs.bs.gttrack _gttrack = null;
	public com.gs.bs.gtcmd _gtcmd = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("main2",mostCurrent.activityBA);
mostCurrent._activity.setTitle(mostCurrent._common._app_name+" "+mostCurrent._common._app_version);
if (Common.File.Exists(Common.File.getDirInternal(),"__id")==Common.False) { 
Common.Msgbox(mostCurrent._common._first_start+mostCurrent._common._getdeviceid(mostCurrent.activityBA),mostCurrent._common._app_name,mostCurrent.activityBA);
 };
Common.StartService(mostCurrent.activityBA,mostCurrent._gttrack.getObject());
Common.StartService(mostCurrent.activityBA,mostCurrent._gtcmd.getObject());
return "";
}
public static String  _btnexit_click() throws Exception{
mostCurrent._common._applicationexit(mostCurrent.activityBA);
return "";
}
public static String  _btnsettings_click() throws Exception{
if ((mostCurrent._common._settpassword).equals("false") || (mostCurrent._txtpassword.getText()).equals(mostCurrent._common._settpassword)) { 
Common.StartActivity(mostCurrent.activityBA,mostCurrent._settings.getObject());
 }else {
Common.ToastMessageShow("Wrong password",Common.False);
 };
return "";
}
public static String  _btnsos_click() throws Exception{
if ((mostCurrent._common._curdt_z).equals("") == false) { 
mostCurrent._common._insertloc(mostCurrent.activityBA,mostCurrent._common._curdt_z,mostCurrent._common._curlat,mostCurrent._common._curlon,mostCurrent._common._curaltitude,mostCurrent._common._curangle,mostCurrent._common._curspeed,"","sos");
 }else {
mostCurrent._common._insertloc_nogps(mostCurrent.activityBA,"","sos");
 };
Common.StartService(mostCurrent.activityBA,mostCurrent._gtupload.getObject());
return "";
}
public static String  _btnstatus_click() throws Exception{
Common.StartActivity(mostCurrent.activityBA,mostCurrent._statuslocation.getObject());
return "";
}
}
