package com.telnono.quanmin.app.ui.widget.city.model;

/**
 * The city the device was located in, by its name in the city table and its weather code, as the
 * city picker shows it on top.
 */
public class LocatedCity {
    private final String name;
    private final String code;

    public LocatedCity(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
