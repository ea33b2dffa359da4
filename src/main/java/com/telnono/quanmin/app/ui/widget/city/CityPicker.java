/*
 * A single shared CityPicker is configured through chained setters, and show() then opens a
 * PickerDialog. The dialog keeps no copies of the listener or the located city; it reads them back
 * from getInstance(). When no located city was set, show asks the listener to locate, and
 * locateComplete later stores the city and refreshes the dialog's top row. Picking the top row
 * (position -1) or a list row calls onPick and dismisses the dialog. onDestroy clears the dialog,
 * listener and fragment manager, except when the dialog is only being recreated for a
 * configuration change.
 */
package com.telnono.quanmin.app.ui.widget.city;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnono.quanmin.app.db.CityLocation;
import com.telnono.quanmin.app.db.DBManager;
import com.telnono.quanmin.app.ui.widget.city.adapter.OnPickListener;
import com.telnono.quanmin.app.ui.widget.city.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

/**
 * The city picker: the located city on top (tap it to pick it, or to locate again), then every city
 * of the local city table.
 */
public class CityPicker {
    /** locateComplete's state for a city found. */
    public static final int LOCATE_SUCCESS = 132;
    /**
     * Created on the first getInstance call and kept afterwards, so its settings carry from one
     * show() to the next, except for what onDestroy clears.
     */
    private static CityPicker sInstance;
    private FragmentManager mFragmentManager;
    /**
     * onDestroy does not clear this, so a later show() that keeps it skips onLocate and shows the
     * old city.
     */
    private LocatedCity mLocatedCity;
    private OnPickListener mListener;
    private PickerDialog mDialog;

    public static CityPicker getInstance() {
        if (sInstance == null) {
            sInstance = new CityPicker();
        }
        return sInstance;
    }

    public CityPicker setFragmentManager(FragmentManager fm) {
        mFragmentManager = fm;
        return this;
    }

    public CityPicker enableAnimation(boolean enable) {
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity city) {
        mLocatedCity = city;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * setFragmentManager has to be called first, because the dialog is shown through it.
     */
    public void show() {
        mDialog = new PickerDialog();
        mDialog.show(mFragmentManager, "CityPicker");
        // A locateComplete that arrives before the dialog's view exists still shows up, because
        // onCreateDialog calls showLocated, which reads the stored city.
        if (mLocatedCity == null && mListener != null) {
            mListener.onLocate();
        }
    }

    /**
     * The device was located: the top row shows the city (when state is LOCATE_SUCCESS).
     */
    public void locateComplete(LocatedCity city, int state) {
        // Any other state keeps the previous city, and the top row keeps its text.
        if (state == LOCATE_SUCCESS) {
            mLocatedCity = city;
            if (mDialog != null) {
                mDialog.showLocated();
            }
        }
    }

    public static class PickerDialog extends DialogFragment {
        private TextView mLocated;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final CityPicker picker = getInstance();
            // Registers this instance as the current dialog, so a dialog the system recreates is
            // the one that locateComplete and onDestroy act on.
            picker.mDialog = this;
            // Copied into a list that names is built from in the same order, so a list row's
            // position is also its index here.
            final List<CityLocation> cities = new ArrayList<>(DBManager.getInstance(getActivity()).getDaoSession().getCityLocationDao().loadAll());
            LinearLayout root = new LinearLayout(getActivity());
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            mLocated = new TextView(getActivity());
            mLocated.setPadding(40, 30, 40, 30);
            mLocated.setTextColor(0xFFE8373A);
            mLocated.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LocatedCity city = picker.mLocatedCity;
                    if (city == null) {
                        if (picker.mListener != null) {
                            picker.mListener.onLocate();
                        }
                        return;
                    }
                    // The top row builds a CityLocation from the located name and code, with an
                    // empty middle field, and position -1 tells the caller it came from the top
                    // row.
                    pick(-1, new CityLocation(city.getName(), "", city.getCode()));
                }
            });
            root.addView(mLocated);
            List<String> names = new ArrayList<>();
            for (CityLocation c : cities) {
                names.add(c.getName());
            }
            ListView list = new ListView(getActivity());
            list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    pick(position, cities.get(position));
                }
            });
            // Zero height with weight 1 lets the list fill whatever height the top row leaves.
            root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            // Sets the top row's text at creation, showing the city if one is already known and
            // the waiting text otherwise.
            showLocated();
            Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Light_NoTitleBar);
            dialog.setContentView(root);
            return dialog;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            CityPicker picker = getInstance();
            // Only the current dialog clears the shared state, so a late destroy of an older
            // instance cannot wipe a newer one's listener; a configuration change keeps the
            // listener for the recreated dialog.
            if (picker.mDialog == this && (getActivity() == null || !getActivity().isChangingConfigurations())) {
                picker.mDialog = null;
                picker.mListener = null;
                picker.mFragmentManager = null;
            }
        }

        void showLocated() {
            if (mLocated != null) {
                LocatedCity city = getInstance().mLocatedCity;
                mLocated.setText(city == null ? "定位中..." : "当前定位：" + city.getName());
            }
        }

        private void pick(int position, CityLocation city) {
            if (getInstance().mListener != null) {
                getInstance().mListener.onPick(position, city);
            }
            // Dismissing with state loss allowed lets a pick still close the dialog after the
            // host's state has been saved.
            dismissAllowingStateLoss();
        }
    }
}
