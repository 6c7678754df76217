lblstatus, Label
lbllat, Label
lbllon, Label
lblaltitude, Label
lblangle, Label
lblspeed, Label
lblaccuracy, Label
lbldt, Label
