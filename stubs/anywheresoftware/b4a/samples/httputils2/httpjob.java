// Stand-in for HttpUtils2's HttpJob: one GET whose end raises jobdone on the module that made it.
package anywheresoftware.b4a.samples.httputils2;

import anywheresoftware.b4a.BA;

public class httpjob {
  public String _jobname = "";
  public boolean _success;
  BA ba;
  Object target;
  String url, response = "";

  public String _initialize(BA ba, String name, Object target) {
    this.ba = ba;
    this._jobname = name;
    this.target = target;
    return "";
  }

  public String _download(String link) {
    url = link;
    httputils2service._submitjob(this);
    return "";
  }

  public String _getstring() { return response; }

  public String _release() {
    response = "";
    return "";
  }
}
