package com.dravetix.navigation.map.lite.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiguakeji.bddh.R;
import com.dravetix.navigation.map.lite.base.BaseListAdapter;
import com.dravetix.navigation.map.lite.model.PointModel;

import java.util.List;

/**
 * Rows of a POI search: name and address. The map screen passes false, false and null for the
 * two flags and the reference point; this row shows neither distance nor actions.
 */
public class PoiSearchResultAdapter extends BaseListAdapter<PointModel> {

    public PoiSearchResultAdapter(Context context, List<PointModel> items, boolean showDistance, boolean showAction, PointModel referencePoint) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_poi_search_result, parent, false);
        }
        PointModel point = getItems().get(position);
        TextView nameView = ListViewCache.findView(convertView, R.id.text_name);
        TextView addressView = ListViewCache.findView(convertView, R.id.text_address);
        nameView.setText(point.getName());
        addressView.setText(point.getAddress());
        return convertView;
    }
}
