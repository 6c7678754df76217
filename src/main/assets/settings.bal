chktracking, CheckBox, Tracking
txtinterval, EditText, Interval (s)
txtaccuracy, EditText, Accuracy (metres)
chkcmdcontrol, CheckBox, Command control
txtcmdinterval, EditText, Command interval (s)
txtunitdistance, EditText, Unit (km or mi)
chkautostart, CheckBox, Auto start
txtpassword, EditText, Password
btnsave, Button, Save
