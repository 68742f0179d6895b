/*
 * Shows a tappable list of city names taken from one of two city lists and reports which row was
 * picked. The names are copied in the constructor, so onCreate only builds the view, and the
 * reported position indexes the list the caller passed.
 */
package com.dravetix.navigation.map.lite.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.xiguakeji.bddh.R;
import com.dravetix.navigation.map.lite.model.CityBean;
import com.dravetix.navigation.map.lite.model.CityCodeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the city names of whichever list it is given, the subway list or the bus list. A tapped
 * city closes the dialog and the listener hears its position in that list.
 */
public class CitySelectDialog extends Dialog {

    public interface OnCitySelectListener {
        void onCitySelect(int position);
    }

    private final List<String> cityNames = new ArrayList<>();
    private OnCitySelectListener listener;

    public CitySelectDialog(Context context, List<CityCodeBean.CitylistBean> subwayCities,
                            List<CityBean.DataBean.AllRealtimeCityBean> busCities) {
        super(context);
        // The subway list wins whenever it is non-null; the bus list is read only when it is null,
        // and with both null the dialog shows an empty list. Given subway cities A and B and any
        // bus list, the rows are A and B.
        if (subwayCities != null) {
            for (CityCodeBean.CitylistBean city : subwayCities) {
                cityNames.add(city.getCityname());
            }
        } else if (busCities != null) {
            for (CityBean.DataBean.AllRealtimeCityBean city : busCities) {
                cityNames.add(city.getCityName());
            }
        }
    }

    public void setOnCitySelectListener(OnCitySelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_city_select);
        ListView cityList = findViewById(R.id.lvCity);
        cityList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, cityNames));
        cityList.setOnItemClickListener((parent, view, position, id) -> {
            // The dialog closes before the listener runs, so the listener may open another dialog.
            dismiss();
            if (listener != null) {
                listener.onCitySelect(position);
            }
        });
    }
}
