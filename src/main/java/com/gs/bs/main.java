package com.gs.bs;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

public class main extends android.app.Activity{
    static main mostCurrent;
    BA activityBA;
    ActivityWrapper _activity;
    static boolean processGlobalsRun = false;
    @Override
	public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        initializeProcessGlobals();
        activityBA = new BA(this, null, null, "com.gs.bs", "com.gs.bs.main");
        activityBA.loadHtSubs(this.getClass());
        _activity = new ActivityWrapper(activityBA);
        activityBA.raiseEvent(null, "activity_create", true);
    }
    public static void initializeProcessGlobals() {
        if (main.processGlobalsRun == false) {
            main.processGlobalsRun = true;
            try {
                common._process_globals();
                gtstartup._process_globals();
                gttrack._process_globals();
                gtcmd._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
	public com.gs.bs.main2 _main2 = null;
	public com.gs.bs.common _common = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("main",mostCurrent.activityBA);
mostCurrent._common._loadsettings(mostCurrent.activityBA);
if (mostCurrent._common._checkinternet(mostCurrent.activityBA)==Common.False) { 
Common.Msgbox(mostCurrent._common._this_app_needs_internet,mostCurrent._common._app_name,mostCurrent.activityBA);
 }else {
Common.StartActivity(mostCurrent.activityBA,mostCurrent._main2.getObject());
mostCurrent._activity.Finish();
 };
return "";
}
}
