package com.gs.bs;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.phone.Phone;

public class gttrack extends  android.app.Service{
	public static class gttrack_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            context.startService(new android.content.Intent(context, gttrack.class));
		}

	}
    static gttrack mostCurrent;
	public static BA processBA;
    public static Class<?> getObject() {
		return gttrack.class;
	}
  @Override
	public void onCreate() {
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.gs.bs", "com.gs.bs.gttrack");
            main.initializeProcessGlobals();
            processBA.loadHtSubs(this.getClass());
        }
        processBA.raiseEvent(null, "service_create");
    }
    @Override
   	public int onStartCommand(android.content.Intent intent, int flags, int startId) {
   		processBA.raiseEvent(null, "service_start");
   		return android.app.Service.START_STICKY;
   	}
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
	public static anywheresoftware.b4a.gps.GPS _gps1 = null;
	public static Phone.PhoneWakeState _pws = null;
	public com.gs.bs.common _common = null;
	public com.gs.bs.gtupload _gtupload = null;
	@Override
	public void onDestroy() {
    	processBA.raiseEvent(null, "service_destroy");
		mostCurrent = null;
	}
public static String  _gps1_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
long _now = 0L;
if (_location1.getAccuracy()>Double.parseDouble(mostCurrent._common._settaccuracy)) { 
return "";
 };
_gps1.Stop();
_now = _location1.getTime();
Common.DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
mostCurrent._common._curstatus = "GPS fix";
mostCurrent._common._curlat = BA.NumberToString(_location1.getLatitude());
mostCurrent._common._curlon = BA.NumberToString(_location1.getLongitude());
mostCurrent._common._curaltitude = BA.NumberToString(_location1.getAltitude());
mostCurrent._common._curangle = BA.NumberToString(_location1.getBearing());
mostCurrent._common._curspeed = BA.NumberToString((float) (_location1.getSpeed()*3.6));
mostCurrent._common._curaccuracy = BA.NumberToString(_location1.getAccuracy());
mostCurrent._common._curdt = Common.DateTime.Date(_now);
mostCurrent._common._curdt_z = Common.DateTime.Date((long) (_now-Common.DateTime.GetTimeZoneOffsetAt(_now)*3600000));
mostCurrent._common._insertloc(processBA,mostCurrent._common._curdt_z,mostCurrent._common._curlat,mostCurrent._common._curlon,mostCurrent._common._curaltitude,mostCurrent._common._curangle,mostCurrent._common._curspeed,"","");
Common.StartService(processBA,mostCurrent._gtupload.getObject());
_servicetrackschedulestart();
return "";
}
public static String  _process_globals() throws Exception{
_gps1 = new anywheresoftware.b4a.gps.GPS();
_pws = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
return "";
}
public static String  _service_create() throws Exception{
_gps1.Initialize("gps1");
return "";
}
public static String  _service_destroy() throws Exception{
_gps1.Stop();
_pws.ReleasePartialLock();
return "";
}
public static String  _service_start() throws Exception{
_pws.PartialLock(processBA);
mostCurrent._common._loadsettings(processBA);
if ((mostCurrent._common._setttracking).equals("true") == false) { 
Common.StopService(processBA,"");
return "";
 };
if (_gps1.GPSEnabled()==Common.False) { 
mostCurrent._common._curstatus = "GPS is off";
mostCurrent._common._insertloc_nogps(processBA,"","");
Common.StartService(processBA,mostCurrent._gtupload.getObject());
_servicetrackschedulestart();
 }else {
mostCurrent._common._curstatus = "Waiting for a GPS fix";
_gps1.Start(processBA,0,0);
 };
return "";
}
public static String  _servicetrackschedulestart() throws Exception{
Common.StartServiceAt(processBA,"",(long) (Common.DateTime.getNow()+Double.parseDouble(mostCurrent._common._settinterval)*1000),Common.True);
Common.StopService(processBA,"");
return "";
}
}
