/*
 * Short-lived service that uses the auto-start flag to decide whether the background services
 * should run. It reads gts_as.txt directly instead of calling common._loadsettings. It then either
 * starts gttrack and gtcmd and stops itself, or stops itself and ends the process. Its receiver
 * and startup code follow the same pattern as gtcmd: any broadcast is forwarded as a service
 * start, and the first service in the process builds processBA and initializes the shared globals.
 */
package com.gs.bs;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

public class gtstartup extends  android.app.Service{
	/**
	 * Forwards the received intent inside the "b4a_internal_intent" extra, so service_start can
	 * see the broadcast that triggered it.
	 */
	public static class gtstartup_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            android.content.Intent in = new android.content.Intent(context, gtstartup.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            context.startService(in);
		}

	}
    static gtstartup mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
	public Common __c = null;
	public httputils2service _httputils2service = null;
	public com.gs.bs.main _main = null;
	public com.gs.bs.main2 _main2 = null;
	public com.gs.bs.settings _settings = null;
	public com.gs.bs.statuslocation _statuslocation = null;
	public com.gs.bs.common _common = null;
	public com.gs.bs.gtupload _gtupload = null;
	public com.gs.bs.gttrack _gttrack = null;
	public com.gs.bs.gtcmd _gtcmd = null;
    public static Class<?> getObject() {
		return gtstartup.class;
	}
  @Override
	public void onCreate() {
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.gs.bs", "com.gs.bs.gtstartup");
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
            processBA.raiseEvent2(null, true, "CREATE", true, "com.gs.bs.gtstartup", processBA, _service);
        BA.LogInfo("** Service (gtstartup) Create **");
        processBA.raiseEvent(null, "service_create");
    }
    @Override
	public void onStart(android.content.Intent intent, int startId) {
		handleStart(intent);
	}

    @Override
   	public int onStartCommand(android.content.Intent intent, int flags, int startId) {
   		handleStart(intent);
   		// START_NOT_STICKY means the service is not recreated after being killed, since it only
   		// acts once per start.
   		return android.app.Service.START_NOT_STICKY;
   	}
    /**
     * Unwraps a forwarded broadcast so service_start sees the intent the receiver got. A direct
     * start passes its own intent, and a null intent leaves the wrapper empty.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (gtstartup) Start **");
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
	@Override
	public void onDestroy() {
        BA.LogInfo("** Service (gtstartup) Destroy **");
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true); 
	}

/**
 * No process globals of its own; the shared state lives in common.
 */
public static String  _process_globals() throws Exception{
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// start tracking and command polling only when auto start is enabled
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"gts_as.txt")) {
// Only the exact text "true" enables the start; an empty or other value takes the exit path, just
// like a missing file.
if ((anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"gts_as.txt")).equals("true")) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._gttrack.getObject());
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._gtcmd.getObject());
// Only this service stops here, while gttrack and gtcmd go on running.
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
 }else {
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
// Nothing else is started on this path, so the whole process is ended instead of being left idle.
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
 }else {
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
return "";
}
}
