/*
 * Loads a province, city and county tree from the asset area.json into three linked lists. Picking
 * a province refills the cities and selects the first city. Picking a city refills the counties
 * and checks the first county, so each list shows the children of the checked row in the list
 * before it. On confirm, the three checked names go to the listener when one is set and a county
 * is checked; the dialog closes either way.
 */
package com.brirozo.lease.widget.areaselector;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brirozo.lease.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;

/**
 * 地区选择：省、市、县三列，数据取自 assets/area.json；确定时把所选的三个名称交给监听者。
 */
public class SelectAreaDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm(String province, String city, String county);
    }

    private final ListView lvProvince;
    private final ListView lvCity;
    private final ListView lvCounty;
    private JSONArray provinces;
    private JSONArray cities;
    private OnConfirmListener onConfirmListener;

    public SelectAreaDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_area);
        lvProvince = findViewById(R.id.lv_area_province);
        lvCity = findViewById(R.id.lv_area_city);
        lvCounty = findViewById(R.id.lv_area_county);
        try (InputStream in = context.getAssets().open("area.json")) {
            // The "\\A" delimiter makes next() return the whole stream as one string. Any read or
            // parse error, an empty file included, leaves an empty province list.
            provinces = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            provinces = new JSONArray();
        }
        lvProvince.setOnItemClickListener((parent, view, position, id) -> showCities(position));
        lvCity.setOnItemClickListener((parent, view, position, id) -> showCounties(position));
        findViewById(R.id.tv_area_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_area_confirm).setOnClickListener(v -> {
            if (onConfirmListener != null && lvCounty.getCheckedItemPosition() >= 0) {
                onConfirmListener.onConfirm(checked(lvProvince), checked(lvCity), checked(lvCounty));
            }
            dismiss();
        });
        fill(lvProvince, provinces, "province");
        // Selecting the first province on open fills the city and county lists without a tap.
        if (provinces.length() > 0) {
            showCities(0);
        }
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        onConfirmListener = listener;
    }

    private void showCities(int province) {
        lvProvince.setItemChecked(province, true);
        // The "cities" array of the chosen province stays in the cities field, which showCounties
        // later indexes by city position.
        cities = provinces.optJSONObject(province).optJSONArray("cities");
        fill(lvCity, cities, "city");
        showCounties(0);
    }

    private void showCounties(int city) {
        lvCity.setItemChecked(city, true);
        fill(lvCounty, cities.optJSONObject(city).optJSONArray("counties"), "county");
        // Checking row 0 here means confirm works even if the user never touches the county list.
        lvCounty.setItemChecked(0, true);
    }

    private void fill(ListView list, JSONArray items, String key) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            // An entry without the key shows an empty string, since optString returns "" for a
            // missing name.
            names.add(items.optJSONObject(i).optString(key));
        }
        list.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_area, names));
    }

    private static String checked(ListView list) {
        // Returns the adapter's name string at the checked row of the given list.
        return (String) list.getItemAtPosition(list.getCheckedItemPosition());
    }
}
