/*
 * Reads the region table from the app assets on a background thread and then chains three list
 * dialogs on the main thread. The parsed array goes from doInBackground to onPostExecute, which
 * opens the province list. Each pick's Chosen callback opens the next level from that entry's
 * "cities" or "counties" array. The county pick hands all three "name" strings to the Callback. A
 * failed or empty load reports onAddressInitFailed. An empty level or a finishing activity stops
 * the chain with no callback at all.
 */
package com.telnono.quanmin.app.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

/**
 * Picks a delivery region: loads the region table (assets/city.json: provinces, their cities and
 * their counties) off the main thread, then asks for the province, the city and the county in turn.
 */
public class AddressPickTask extends AsyncTask<String, Void, JSONArray> {

    public interface Callback {
        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }

    private final Activity mActivity;
    private Callback mCallback;

    public AddressPickTask(Activity activity) {
        mActivity = activity;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    protected JSONArray doInBackground(String... params) {
        // The stream closes on every path. Any exception, such as a missing asset or malformed
        // JSON, returns null, which onPostExecute treats as a failure.
        try (InputStream in = mActivity.getAssets().open("city.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // The whole byte buffer is decoded as UTF-8 at once, so a multi-byte character split
            // across two 4096-byte reads is still decoded correctly.
            return new JSONArray(out.toString("UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(final JSONArray provinces) {
        // A null result from a load error and an empty table both count as failure.
        if (provinces == null || provinces.length() == 0) {
            if (mCallback != null) {
                mCallback.onAddressInitFailed();
            }
            return;
        }
        // Each level's pick is captured as a final variable, so the innermost callback can read
        // the province, the city and the county together.
        choose("选择省份", provinces, new Chosen() {
            @Override
            public void on(final JSONObject province) {
                choose("选择城市", province.optJSONArray("cities"), new Chosen() {
                    @Override
                    public void on(final JSONObject city) {
                        choose("选择区县", city.optJSONArray("counties"), new Chosen() {
                            @Override
                            public void on(JSONObject county) {
                                if (mCallback != null) {
                                    mCallback.onAddressPicked(
                                            new Province(province.optString("name")),
                                            new City(city.optString("name")),
                                            new County(county.optString("name")));
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    private interface Chosen {
        void on(JSONObject area);
    }

    private void choose(String title, final JSONArray areas, final Chosen chosen) {
        // Returns quietly, so neither Callback method runs and the user is left with no dialog.
        if (areas == null || areas.length() == 0 || mActivity.isFinishing()) {
            return;
        }
        String[] names = new String[areas.length()];
        for (int i = 0; i < areas.length(); i++) {
            names[i] = areas.optJSONObject(i).optString("name");
        }
        new AlertDialog.Builder(mActivity).setTitle(title).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes names, which was filled in the same order as areas, so it selects
                // the tapped entry.
                chosen.on(areas.optJSONObject(which));
            }
        }).show();
    }
}
