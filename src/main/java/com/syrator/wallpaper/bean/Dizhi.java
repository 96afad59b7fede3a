package com.syrator.wallpaper.bean;

/**
 * A wallpaper category of the wallpaper API.
 */
public class Dizhi {
    private String id;
    private String name;

    public Dizhi() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
