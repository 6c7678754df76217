package com.gs.bs;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.*;

public class statuslocation extends android.app.Activity{
    static statuslocation mostCurrent;
    BA activityBA;
    ActivityWrapper _activity;
    public static Class<?> getObject() {
		return statuslocation.class;
	}
    @Override
	public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        main.initializeProcessGlobals();
        activityBA = new BA(this, null, null, "com.gs.bs", "com.gs.bs.statuslocation");
        activityBA.loadHtSubs(this.getClass());
        _activity = new ActivityWrapper(activityBA);
        activityBA.raiseEvent(null, "activity_create", true);
    }
    @Override
	public void onResume() {
        super.onResume();
        activityBA.raiseEvent(null, "activity_resume");
    }
	public LabelWrapper _lblstatus = null;
	public LabelWrapper _lbllat = null;
	public LabelWrapper _lbllon = null;
	public LabelWrapper _lblaltitude = null;
	public LabelWrapper _lblangle = null;
	public LabelWrapper _lblspeed = null;
	public LabelWrapper _lblaccuracy = null;
	public LabelWrapper _lbldt = null;
	public com.gs.bs.common _common = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("status",mostCurrent.activityBA);
return "";
}
public static String  _activity_resume() throws Exception{
mostCurrent._lblstatus.setText(mostCurrent._common._curstatus);
mostCurrent._lbllat.setText("Latitude: "+mostCurrent._common._curlat);
mostCurrent._lbllon.setText("Longitude: "+mostCurrent._common._curlon);
mostCurrent._lblaltitude.setText("Altitude: "+mostCurrent._common._curaltitude+" m");
mostCurrent._lblangle.setText("Angle: "+mostCurrent._common._curangle);
if ((mostCurrent._common._settunitdistance).equals("mi")) { 
mostCurrent._lblspeed.setText("Speed: "+BA.NumberToString(Math.round(Double.parseDouble(mostCurrent._common._curspeed)/1.609344))+" mph");
 }else {
mostCurrent._lblspeed.setText("Speed: "+mostCurrent._common._curspeed+" km/h");
 };
mostCurrent._lblaccuracy.setText("Accuracy: "+mostCurrent._common._curaccuracy+" m");
mostCurrent._lbldt.setText("Time: "+mostCurrent._common._curdt);
return "";
}
}
