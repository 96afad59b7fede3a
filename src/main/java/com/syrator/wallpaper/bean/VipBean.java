/*
 * Has only getters and no setters; price stays the string it was given, not a number.
 */
package com.syrator.wallpaper.bean;

/**
 * A VIP plan of api/platform/price.
 */
public class VipBean {
    private int id;
    private String name;
    private String price;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
