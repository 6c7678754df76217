chktracking, CheckBox, Tracking
txtinterval, EditText, Interval (seconds)
txtaccuracy, EditText, Accuracy (metres)
chkcmdcontrol, CheckBox, Command control
txtcmdinterval, EditText, Command interval (seconds)
txtunitdistance, EditText, Distance unit (km or mi)
chkautostart, CheckBox, Auto start
txtpassword, EditText, Password
btnsave, Button, Save
