/*
 * Holds one feed item: a display name, a link string and an icon bitmap. AppFeedParser fills these
 * in field by field while it reads the XML feed.
 */
package com.simple.basic.app.games.world.cities.photo.frames.effect;

import android.graphics.Bitmap;

public class AppEntry {
    private String name, url;
    private Bitmap icon;

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
