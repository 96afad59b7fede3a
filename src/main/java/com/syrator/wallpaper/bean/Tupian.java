package com.syrator.wallpaper.bean;

/**
 * One image of a category page.
 */
public class Tupian {
    private String url;

    public String getUrl() {
        return url;
    }
}
