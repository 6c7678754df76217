package com.gs.bs;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.samples.httputils2.httpjob;

public class gtupload extends  android.app.Service{
    static gtupload mostCurrent;
	public static BA processBA;
    public static Class<?> getObject() {
		return gtupload.class;
	}
  @Override
	public void onCreate() {
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.gs.bs", "com.gs.bs.gtupload");
            main.initializeProcessGlobals();
            processBA.loadHtSubs(this.getClass());
        }
    }
    @Override
   	public int onStartCommand(android.content.Intent intent, int flags, int startId) {
   		processBA.raiseEvent(null, "service_start");
   		return android.app.Service.START_NOT_STICKY;
   	}
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
	public com.gs.bs.common _common = null;
	@Override
	public void onDestroy() {
		mostCurrent = null;
	}
public static String  _jobdone(httpjob _job) throws Exception{
_job._release();
if (_job._success) { 
Common.File.Delete(Common.File.getDirInternal(),_job._jobname);
_sendnext();
 }else {
Common.StopService(processBA,"");
 };
return "";
}
public static String  _sendnext() throws Exception{
java.util.ArrayList<String> _files = Common.File.ListFiles(Common.File.getDirInternal());
// in name order, so the SOS (1.loc) goes first
java.util.Collections.sort(_files);
for (String _name : _files) {
if (_name.endsWith(".loc")) { 
httpjob _job = new httpjob();
_job._initialize(processBA,_name,gtupload.getObject());
_job._download(Common.File.ReadString(Common.File.getDirInternal(),_name));
return "";
 };
 }
Common.StopService(processBA,"");
return "";
}
public static String  _service_start() throws Exception{
if (mostCurrent._common._checkinternet(processBA)==Common.False) { 
Common.StopService(processBA,"");
 }else {
_sendnext();
 };
return "";
}
}
