/*
 * Holds the process-wide settings and current-position fields that the services share. It persists
 * the settings as one small text file per setting in internal storage, and it queues location
 * reports as ".loc" files. _process_globals must run first, because it fills in the defaults, the
 * lower limits and the PhoneId that _getdeviceid reads. _loadsettings then overwrites the settings
 * fields from the files and clamps them, and _savesettings writes them back. _insertloc and
 * _insertloc_nogps build a server request URL stamped with the cached device id and store it as a
 * file instead of sending it.
 */
package com.gs.bs;

import anywheresoftware.b4a.BA;

public class common {
/**
 * Static instance through which the module fields below are reached. The getObject methods of the
 * services are static, so Java resolves calls such as mostCurrent._gttrack.getObject() by the
 * declared type and never reads the field. These calls therefore work whether or not the field
 * holds an instance.
 */
private static common mostCurrent = new common();
public static String _app_name = "";
public static String _app_version = "";
public static String _url_server = "";
public static String _url_help = "";
public static String _url_web = "";
public static String _first_start = "";
public static String _this_app_needs_internet = "";
/**
 * Floors used by _loadsettings: an interval read below one of these is raised to it, in the same
 * units as the stored value.
 */
public static int _lowestinterval = 0;
public static int _lowestcmdinterval = 0;
/**
 * Settings are kept as strings exactly as written to and read from the gts_*.txt files: "true" or
 * "false" for flags, numeric text for intervals.
 */
public static String _setttracking = "";
public static String _settinterval = "";
public static String _settaccuracy = "";
public static String _settcmdcontrol = "";
public static String _settcmdinterval = "";
public static String _settunitdistance = "";
public static String _settautostart = "";
public static String _settpassword = "";
public static String _curstatus = "";
public static String _curlat = "";
public static String _curlon = "";
public static String _curaltitude = "";
public static String _curangle = "";
public static String _curspeed = "";
public static String _curaccuracy = "";
public static String _curdt = "";
public static String _curdt_z = "";
public static anywheresoftware.b4a.phone.Phone.PhoneId _deviceid = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public com.gs.bs.main _main = null;
public com.gs.bs.main2 _main2 = null;
public com.gs.bs.settings _settings = null;
public com.gs.bs.statuslocation _statuslocation = null;
public com.gs.bs.gtstartup _gtstartup = null;
public com.gs.bs.gtupload _gtupload = null;
public com.gs.bs.gttrack _gttrack = null;
public com.gs.bs.gtcmd _gtcmd = null;
/**
 * A code module has no Android component class to return, so unlike the services this always
 * throws.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Stops each background service and also cancels the scheduled restarts of gttrack and gtcmd.
 * Without the cancel, an alarm set through StartServiceAt could start one of them again after the
 * exit.
 */
public static String  _applicationexit(anywheresoftware.b4a.BA _myba) throws Exception{
anywheresoftware.b4a.keywords.Common.StopService(_myba,mostCurrent._gtupload.getObject());
anywheresoftware.b4a.keywords.Common.StopService(_myba,mostCurrent._gttrack.getObject());
anywheresoftware.b4a.keywords.Common.CancelScheduledService(_myba,mostCurrent._gttrack.getObject());
anywheresoftware.b4a.keywords.Common.StopService(_myba,mostCurrent._gtcmd.getObject());
anywheresoftware.b4a.keywords.Common.CancelScheduledService(_myba,mostCurrent._gtcmd.getObject());
anywheresoftware.b4a.keywords.Common.ExitApplication();
return "";
}
public static boolean  _checkinternet(anywheresoftware.b4a.BA _myba) throws Exception{
anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _serversocket1 = null;
_serversocket1 = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
// Uses the caller's process-level BA when it has one and falls back to the given BA; the socket is
// only used to ask for the local IP.
_serversocket1.Initialize(_myba.processBA!=null ? _myba.processBA : _myba,0,"");
// only a loopback address means there is no network connection
if ((_serversocket1.GetMyIP()).equals("127.0.0.1") == false) { 
return anywheresoftware.b4a.keywords.Common.True;
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 }
}
/**
 * The first call stores its result in the internal file "__id", and every later call reads that
 * file back while it exists. The PhoneId is therefore consulted only when the file is absent.
 * Requires _process_globals to have created _deviceid.
 */
public static String  _getdeviceid(anywheresoftware.b4a.BA _myba) throws Exception{
String _result = "";
_result = "";
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"__id")) { 
_result = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"__id");
 }else {
// When PhoneId gives an empty id, each Rnd result is at least 268435456, which has nine digits.
// The concatenation is therefore at least 20 characters, so substring(0, 15) cannot run past the
// end. toUpperCase leaves digits alone, so the result is "AA" followed by 13 digits.
if ((_deviceid.GetDeviceId()).equals("") == true) { 
// no device id available: build a random 15 character one
_result = ("AA"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd(268435456,2147483647))+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd(268435456,2147483647))).toUpperCase().substring(0,15);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"__id",_result);
 }else {
// Uppercased before caching, so this return value matches what later calls read from the file.
_result = _deviceid.GetDeviceId().toUpperCase();
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"__id",_result);
 };
 };
return (_result);
}
public static String  _insertloc(anywheresoftware.b4a.BA _myba,String _dt,String _lat,String _lon,String _altitude,String _angle,String _speed,String _params,String _event) throws Exception{
String _imei = "";
String _url_al = "";
// Percent-encodes the few characters a timestamp can contain so the value survives in the query
// string; for example, "a b:c-d" becomes "a%20b%3Ac%2Dd". The coordinate fields go into the URL
// unchanged.
_dt = _dt.replace(" ","%20").replace("-","%2D").replace(":","%3A");
// Only "|" is encoded here, as %7C; the rest of params is passed as it is.
_params = _params.replace("|","%7C");
_imei = _getdeviceid(_myba);
_url_al = ("" + mostCurrent._url_server+ "/server/http/android.php"+"?"+"op=gpsok"+
 "&"+"imei="+_imei+
 "&"+"dt="+_dt+
 "&"+"lat="+_lat+
 "&"+"lng="+_lon+
 "&"+"altitude="+_altitude+
 "&"+"angle="+_angle+
 "&"+"speed="+_speed+""+
 "&"+"params="+_params+""+
 "&"+"event="+_event+"");
// The URL is only queued here, not sent. Every "sos" event reuses the fixed name "1.loc", so a
// newer SOS replaces one still on disk. Other events are named by the current time in
// milliseconds, giving one file per call.
if ((_event).equals("sos")) { 
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"1.loc",_url_al);
 }else {
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+".loc",_url_al);
 };
return "";
}
/**
 * Same queueing as _insertloc, but with op=gpsno and no time or position fields, for reports that
 * carry no position.
 */
public static String  _insertloc_nogps(anywheresoftware.b4a.BA _myba,String _params,String _event) throws Exception{
String _imei = "";
String _url_al = "";
_params = _params.replace("|","%7C");
_imei = _getdeviceid(_myba);
_url_al = ("" + mostCurrent._url_server+ "/server/http/android.php"+"?"+"op=gpsno"+
 "&"+"imei="+_imei+
 "&"+"params="+_params+""+
 "&"+"event="+_event+"");
if ((_event).equals("sos")) { 
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"1.loc",_url_al);
 }else {
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+".loc",_url_al);
 };
return "";
}
/**
 * Overwrites only the fields whose files exist, so a missing file keeps the value from
 * _process_globals or an earlier load. A flag file switches its flag on only when it reads exactly
 * "true"; any other content leaves the flag as it was rather than turning it off.
 */
public static String  _loadsettings(anywheresoftware.b4a.BA _myba) throws Exception{
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"gts_tr.txt")) {
if ((anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"gts_tr.txt")).equals("true")) { 
_setttracking = "true";
 };
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"gts_int.txt")) {
_settinterval = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"gts_int.txt");
// A non-numeric interval falls back to 10, and a value below _lowestinterval is raised to it. With
// the defaults from _process_globals, "abc" becomes "10" and "3" becomes "5", while "7" is kept as
// read.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_settinterval)==anywheresoftware.b4a.keywords.Common.False) { 
_settinterval = BA.NumberToString(10);
 }else if(Double.parseDouble(_settinterval)<_lowestinterval) { 
_settinterval = BA.NumberToString(_lowestinterval);
 };
 }else {
_settinterval = BA.NumberToString(10);
 };
// Accuracy only gets a default of 30 for missing or non-numeric text; it has no lower bound.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"gts_accur.txt")) {
_settaccuracy = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"gts_accur.txt");
if (anywheresoftware.b4a.keywords.Common.IsNumber(_settaccuracy)==anywheresoftware.b4a.keywords.Common.False) { 
_settaccuracy = BA.NumberToString(30);
 };
 }else {
_settaccuracy = BA.NumberToString(30);
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"gts_cmd.txt")) {
if ((anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"gts_cmd.txt")).equals("true")) { 
_settcmdcontrol = "true";
 };
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"gts_cmdint.txt")) {
_settcmdinterval = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"gts_cmdint.txt");
// Same rule as the tracking interval, with a default of 120 and a floor of _lowestcmdinterval, so
// "30" becomes "60". gtcmd parses this value as a number, and this check is what keeps that parse
// from failing.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_settcmdinterval)==anywheresoftware.b4a.keywords.Common.False) { 
_settcmdinterval = BA.NumberToString(120);
 }else if(Double.parseDouble(_settcmdinterval)<_lowestcmdinterval) { 
_settcmdinterval = BA.NumberToString(_lowestcmdinterval);
 };
 }else {
_settcmdinterval = BA.NumberToString(120);
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"gts_unitd.txt")) {
_settunitdistance = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"gts_unitd.txt");
// An empty file means "km"; any other text is taken as it is.
if ((_settunitdistance).equals("")) { 
_settunitdistance = "km";};
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"gts_as.txt")) {
if ((anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"gts_as.txt")).equals("true")) { 
_settautostart = "true";
 };
 };
// The password is used exactly as stored, with no check on its content.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"gts_pass.txt")) {
_settpassword = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"gts_pass.txt");
 };
return "";
}
/**
 * Resets every shared field to its starting value and creates the PhoneId. The floors set here are
 * what _loadsettings compares against, so this must run before the first load.
 */
public static String  _process_globals() throws Exception{
_app_name = "GPS-tracker";
_app_version = "2.5";
_url_server = "http://gps.tracker.example";
_url_help = "http://www.tracker.example";
_url_web = "www.tracker.example";
_first_start = "Please add your IMEI to account.\nFor more information visit:\n"+_url_help+"\n\nDevice IMEI: ";
_this_app_needs_internet = "This application needs enabled Internet connection. Enable it and start again.";
_lowestinterval = 5;
_lowestcmdinterval = 60;
_setttracking = "false";
_settinterval = "";
_settaccuracy = "";
_settcmdcontrol = "false";
_settcmdinterval = "";
_settunitdistance = "km";
_settautostart = "false";
_settpassword = "false";
_curstatus = "";
_curlat = "0";
_curlon = "0";
_curaltitude = "0";
_curangle = "0";
_curspeed = "0";
_curaccuracy = "0";
_curdt = "";
_curdt_z = "";
_deviceid = new anywheresoftware.b4a.phone.Phone.PhoneId();
return "";
}
/**
 * Writes all eight settings, in their current string form, to the same files _loadsettings reads,
 * so a save followed by a load restores them. Values are not clamped here, so a stored interval
 * below its floor is corrected only in memory on the next load.
 */
public static String  _savesettings(anywheresoftware.b4a.BA _myba) throws Exception{
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"gts_tr.txt",_setttracking);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"gts_int.txt",_settinterval);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"gts_accur.txt",_settaccuracy);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"gts_cmd.txt",_settcmdcontrol);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"gts_cmdint.txt",_settcmdinterval);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"gts_unitd.txt",_settunitdistance);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"gts_as.txt",_settautostart);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"gts_pass.txt",_settpassword);
return "";
}
}
