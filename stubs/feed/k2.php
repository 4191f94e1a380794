<?xml version="1.0" encoding="utf-8"?>
<apps>
    <app>
        <appname>Orange Clock</appname>
        <appurl>market://details?id=example.orange.clock</appurl>
        <iconurl>http://apps.example/feed/other/icon4.png</iconurl>
    </app>
    <app>
        <appname>Purple Puzzle</appname>
        <appurl>market://details?id=example.purple.puzzle</appurl>
        <iconurl>http://apps.example/feed/other/icon5.png</iconurl>
    </app>
</apps>
