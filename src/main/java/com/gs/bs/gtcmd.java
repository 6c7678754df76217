/*
 * Android service that polls the server for remote commands and applies them to the shared
 * settings in common. Each start takes a partial wake lock, reloads the settings and, if command
 * control is on, downloads pending commands through an HttpJob named "cmd". _jobdone hands the
 * response to _cmd_exec, which may change tracking, the tracking interval or the polling interval.
 * Each run then sets an alarm for now plus the command interval and stops itself, and destroy
 * releases the wake lock. When command control is off, the service stops without rescheduling, so
 * polling ends.
 */
package com.gs.bs;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

public class gtcmd extends  android.app.Service{
	/**
	 * Forwards any broadcast to the service and wraps the original intent in the
	 * "b4a_internal_intent" extra, so handleStart can pass the broadcast itself to service_start.
	 */
	public static class gtcmd_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            android.content.Intent in = new android.content.Intent(context, gtcmd.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            context.startService(in);
		}

	}
    static gtcmd mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return gtcmd.class;
	}
  @Override
	public void onCreate() {
        mostCurrent = this;
        // Only the first service created in the process builds processBA. It runs
        // main.initializeProcessGlobals by reflection, so the shared globals, including those in
        // common, are set even when no activity has started.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.gs.bs", "com.gs.bs.gtcmd");
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
		_service = new ServiceHelper(this);
        processBA.service = this;
        processBA.setActivityPaused(false);
        if (BA.isShellModeRuntimeCheck(processBA)) 
            processBA.raiseEvent2(null, true, "CREATE", true, "com.gs.bs.gtcmd", processBA, _service);
        BA.LogInfo("** Service (gtcmd) Create **");
        processBA.raiseEvent(null, "service_create");
    }
    @Override
	public void onStart(android.content.Intent intent, int startId) {
		handleStart(intent);
	}

    @Override
   	public int onStartCommand(android.content.Intent intent, int flags, int startId) {
   		handleStart(intent);
   		// START_STICKY asks Android to recreate the service after the system kills it.
   		return android.app.Service.START_STICKY;
   	}
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (gtcmd) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
                if (intent != null) {
                    if (intent.hasExtra("b4a_internal_intent"))
                        iw.setObject((android.content.Intent) intent.getParcelableExtra("b4a_internal_intent"));
                    else
                        iw.setObject(intent);
                }  
    			processBA.raiseEvent(null, "service_start", iw);
    		}
            else {
                processBA.raiseEvent(null, "service_start");
            }
    	}
    }
    
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
	public static Phone.PhoneWakeState _pws = null;
	public Common __c = null;
	public httputils2service _httputils2service = null;
	public com.gs.bs.main _main = null;
	public com.gs.bs.main2 _main2 = null;
	public com.gs.bs.settings _settings = null;
	public com.gs.bs.statuslocation _statuslocation = null;
	public com.gs.bs.common _common = null;
	public com.gs.bs.gtstartup _gtstartup = null;
	public com.gs.bs.gtupload _gtupload = null;
	public com.gs.bs.gttrack _gttrack = null;
	@Override
	public void onDestroy() {
        BA.LogInfo("** Service (gtcmd) Destroy **");
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true); 
	}
public static String  _cmd_exec(String _res) throws Exception{
String[] _res_cmd = null;
if ((_res).equals("") == false) { 
// commands are separated by Chr(29), the fields of a command by Chr(30)
for (String _res_ln : anywheresoftware.b4a.keywords.Common.Regex.Split(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(29)),_res)) {
_res_cmd = anywheresoftware.b4a.keywords.Common.Regex.Split(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(30)),_res_ln);
// A command needs exactly two fields, and only the second is used; records with any other field
// count are skipped.
if (_res_cmd.length==2) { 
String _cmd = _res_cmd[1];
if (_cmd.toUpperCase().equals("TRACKING_START")) { 
mostCurrent._common._setttracking /*String*/  = "true";
mostCurrent._common._savesettings /*String*/ (processBA);
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._gttrack.getObject());
 };
// Only the flag is saved; no service is stopped here.
if (_cmd.toUpperCase().equals("TRACKING_STOP")) { 
mostCurrent._common._setttracking /*String*/  = "false";
mostCurrent._common._savesettings /*String*/ (processBA);
 };
// The length check keeps substring(0, 8) from throwing on short commands such as "STOP". Matching
// uses only the first eight characters, so "INTERVAL,30" and "CMD_INTERVAL,90" are both accepted.
// The value after the single comma must be numeric, and a value below the floor is stored as sent.
if (_cmd.length()>=8) { 
if (_cmd.substring(0,8).toUpperCase().equals("INTERVAL")) { 
String[] _params = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_cmd);
if (_params.length==2) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(_params[1])==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._common._settinterval /*String*/  = _params[1];
mostCurrent._common._savesettings /*String*/ (processBA);
 };
 };
 };
if (_cmd.substring(0,8).toUpperCase().equals("CMD_INTE")) { 
String[] _params_cmd = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_cmd);
if (_params_cmd.length==2) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(_params_cmd[1])==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._common._settcmdinterval /*String*/  = _params_cmd[1];
mostCurrent._common._savesettings /*String*/ (processBA);
 };
 };
 };
 };
// Reloading after every command applies the floors to the new values in memory. For example,
// "INTERVAL,2" is saved as "2", but the field becomes "5".
mostCurrent._common._loadsettings /*String*/ (processBA);
 };
 }
;
 };
// Reached even for an empty response, so polling continues.
_servicecmdschedulestart();
return "";
}
public static String  _cmd_exec_get() throws Exception{
String _imei = "";
String _url = "";
anywheresoftware.b4a.samples.httputils2.httpjob _job = null;
_imei = mostCurrent._common._getdeviceid /*String*/ (processBA);
_url = ("" + mostCurrent._common._url_server /*String*/ + "/server/s_service.php"+"?"+"op=cmd_exec_imei_get"+
 "&"+"imei="+_imei+"");
_job = new anywheresoftware.b4a.samples.httputils2.httpjob();
// The job name "cmd" and this service as the target are what route the result back to _jobdone
// here.
_job._initialize /*String*/ (processBA,"cmd",gtcmd.getObject());
_job._download /*String*/ (_url);
return "";
}
public static String  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _job) throws Exception{
// A failed request still reschedules, so a network error only delays the next poll. On success,
// _cmd_exec has already rescheduled, and this second call schedules again from the current time.
if (_job._success /*boolean*/ ) { 
if ((_job._jobname /*String*/ ).equals("cmd")) { 
_cmd_exec(_job._getstring /*String*/ ());
_servicecmdschedulestart();
 };
 }else {
_servicecmdschedulestart();
 };
_job._release /*String*/ ();
return "";
}
public static String  _process_globals() throws Exception{
_pws = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
_pws.ReleasePartialLock();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// The partial wake lock keeps the CPU running while the request is in flight; it is released in
// _service_destroy.
_pws.PartialLock(processBA);
mostCurrent._common._loadsettings /*String*/ (processBA);
if ((mostCurrent._common._settcmdcontrol /*String*/ ).equals("true")) { 
_cmd_exec_get();
 }else {
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
 };
return "";
}
public static String  _servicecmdschedulestart() throws Exception{
// The command interval is in seconds: "120" sets the alarm 120000 ms from now. The wake-up flag is
// true, so the alarm fires even while the device sleeps. StopService with "" stops this service
// itself.
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,"",(long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()+Double.parseDouble(mostCurrent._common._settcmdinterval /*String*/ )*1000),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
return "";
}
}
