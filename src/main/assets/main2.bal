txtpassword, EditText, Password
btnsettings, Button, Settings
btnstatus, Button, Status
btnsos, Button, SOS
btnexit, Button, Exit
