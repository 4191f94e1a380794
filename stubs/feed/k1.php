<?xml version="1.0" encoding="utf-8"?>
<apps>
    <app>
        <appname>Red Paint</appname>
        <appurl>market://details?id=example.red.paint</appurl>
        <iconurl>http://apps.example/feed/other/icon1.png</iconurl>
    </app>
    <app>
        <appname>Green Notes</appname>
        <appurl>market://details?id=example.green.notes</appurl>
        <iconurl>http://apps.example/feed/other/icon2.png</iconurl>
    </app>
    <app>
        <appname>Blue Weather</appname>
        <appurl>market://details?id=example.blue.weather</appurl>
        <iconurl>http://apps.example/feed/other/icon3.png</iconurl>
    </app>
</apps>
