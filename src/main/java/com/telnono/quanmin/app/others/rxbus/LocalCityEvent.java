package com.telnono.quanmin.app.others.rxbus;

/**
 * The city the device was located in.
 */
public class LocalCityEvent {
    private final String city;

    public LocalCityEvent(String city, String type) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
