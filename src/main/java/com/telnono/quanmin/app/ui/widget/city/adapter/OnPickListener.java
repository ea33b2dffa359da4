package com.telnono.quanmin.app.ui.widget.city.adapter;

import com.telnono.quanmin.app.db.CityLocation;

/**
 * What the city picker tells its caller: a city picked, or a wish to locate the device.
 */
public interface OnPickListener {
    void onPick(int position, CityLocation data);

    void onLocate();
}
