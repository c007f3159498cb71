/*
 * Immutable value for one trending entry. TrendingAppAdapter shows the name, loads the icon field
 * as an image URL and opens the link field with ACTION_VIEW on a click.
 */
package com.zenvivo.miracast.Model;

/**
 * One entry of the trending apps row: its name, store link and icon URL.
 */
public class TrendingApp {
    private String name;
    private String link;
    private String icon;

    public TrendingApp(String name, String link, String icon) {
        this.name = name;
        this.link = link;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getIcon() {
        return icon;
    }
}
