/*
 * Lists point results in a RecyclerView. Each row shows a name, an optional address, an optional
 * distance and an action button whose text depends on the mode set through setMode. In mode 1 the
 * distance is measured from the reference point given to the constructor, or from the point held
 * by MyApplication when that is null. Taps on the action button and on the whole row go to the
 * OnSelectSearchResultListener, which is read only when a tap happens, so it can be set at any
 * time. Neither setItems nor setMode sends a change notification, so the caller has to refresh the
 * list after either one.
 */
package com.dravetix.navigation.map.lite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.xiguakeji.bddh.R;
import com.dravetix.navigation.map.lite.MyApplication;
import com.dravetix.navigation.map.lite.model.PointModel;
import com.dravetix.navigation.map.lite.model.TypePoi;

import java.util.List;

public class SelectHomeCompanyAdapter extends RecyclerView.Adapter<SelectHomeCompanyAdapter.SearchResultViewHolder> {

    private Context context;
    private List<PointModel> items;
    private int mode = 1;   //1：正常模式    2：设置家   3：设置公司
    /**
     * Origin for distances in mode 1. It may be null, and then the point from MyApplication is
     * used instead.
     */
    private PointModel referencePoint;
    public SelectHomeCompanyAdapter(Context context, List<PointModel> items, PointModel referencePoint) {
        this.context = context;
        this.items = items;
        this.referencePoint = referencePoint;
    }

    private OnSelectSearchResultListener listener;

    public List<PointModel> getItems() {
        return items;
    }

    /**
     * When another list already exists it is cleared and refilled in place, so the list given to
     * the constructor is changed and any caller holding it sees the new items. A null argument then
     * leaves the adapter empty; the list it holds is kept as it is. No change notification is sent
     * here.
     */
    public void setItems(List<PointModel> items) {
        if (this.items == null || this.items == items) {
            this.items = items;
        } else {
            this.items.clear();
            if (items != null)
                this.items.addAll(items);
        }
    }

    /**
     * Returns the adapter so calls can be chained. Rows already bound keep their old button text
     * until they are bound again.
     */
    public SelectHomeCompanyAdapter setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public void setOnSelectSearchResultListener(OnSelectSearchResultListener listener) {
        this.listener = listener;
    }

    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_search_result_main, parent, false);
        return new SearchResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SearchResultViewHolder holder, int position) {
        // The item is looked up by the holder's current adapter position rather than by the
        // position argument.
        final PointModel point = getItems().get(holder.getAdapterPosition());

        holder.nameView.setText(point.getName());

        // A null or empty address hides the address view. Otherwise the view is made visible
        // again, because holders are reused between rows.
        if (point.getAddress() == null || point.getAddress().isEmpty()) {
            holder.addressView.setVisibility(View.GONE);
        } else {
            holder.addressView.setVisibility(View.VISIBLE);
            holder.addressView.setText(point.getAddress());
        }

        if (mode == 1) {

            holder.actionView.setText("到这去");

            // Bus and subway lines get no distance. For other points the straight-line distance in
            // metres is truncated to an int.
            if (referencePoint != null && (point.getTypePoi() != TypePoi.BUS_LINE
                    && point.getTypePoi() != TypePoi.SUBWAY_LINE)) {
                int distance = (int) DistanceUtil.getDistance(new LatLng(referencePoint.getLatitude(),
                        referencePoint.getLongitude()), new LatLng(point.getLatitude(), point.getLongitude()));
                holder.distanceView.setVisibility(View.VISIBLE);
                // Under 1000 the value is shown in metres, so 850 gives "[850米]". From 1000 up it
                // is whole kilometres by integer division, so 2500 gives "[2公里]". A distance of
                // zero or less hides the view.
                if (1000 > distance && distance > 0) {
                    holder.distanceView.setText("[" + distance + "米]");
                } else if (1000 <= distance) {
                    holder.distanceView.setText("[" + distance / 1000 + "公里]");
                } else {
                    holder.distanceView.setVisibility(View.GONE);
                }
            } else if (MyApplication.getPointModel() != null && (point.getTypePoi() != TypePoi.BUS_LINE
                    && point.getTypePoi() != TypePoi.SUBWAY_LINE)) {
                // Uses the same formatting as the branch above, but measures from the
                // MyApplication point and prefixes the text with "距离您" (from you).
                int distance = (int) DistanceUtil.getDistance(new LatLng(MyApplication.getPointModel().getLatitude(),
                        MyApplication.getPointModel().getLongitude()), new LatLng(point.getLatitude(), point.getLongitude()));
                holder.distanceView.setVisibility(View.VISIBLE);
                if (1000 > distance && distance > 0) {
                    holder.distanceView.setText("距离您[" + distance + "米]");
                } else if (1000 <= distance) {
                    holder.distanceView.setText("距离您[" + distance / 1000 + "公里]");
                } else {
                    holder.distanceView.setVisibility(View.GONE);
                }
            } else {
                holder.distanceView.setVisibility(View.GONE);
            }

        } else {

            // Any mode other than 1, 2 or 3 leaves the action text as it was in the layout or the
            // previous binding.
            if (mode == 2) {
                holder.actionView.setText("设为家");
            } else if (mode == 3) {
                holder.actionView.setText("设为公司");
            }

            holder.distanceView.setVisibility(View.GONE);
        }

        // Line results never show the action button, whatever the mode, so they can only be tapped
        // as a whole row.
        if (point.getTypePoi() == TypePoi.BUS_LINE || point.getTypePoi() == TypePoi.SUBWAY_LINE) {
            holder.actionView.setVisibility(View.GONE);
        } else {
            holder.actionView.setVisibility(View.VISIBLE);
            // The listener receives the point captured at bind time.
            holder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onGoClick(point);
                }
            });
        }

        // The position is read when the tap happens, while the point is the one captured at bind
        // time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(holder.getAdapterPosition(), point);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class SearchResultViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView addressView;
        TextView distanceView;
        TextView actionView;

        public SearchResultViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.text_name);
            addressView = itemView.findViewById(R.id.text_address);
            distanceView = itemView.findViewById(R.id.text_info);
            // The action button is the view with id llDelete in item_search_result_main.
            actionView = itemView.findViewById(R.id.llDelete);
        }
    }

    /**
     * onItemClick fires for taps on a row. onGoClick fires for taps on the action button, which
     * only non-line points show.
     */
    public interface OnSelectSearchResultListener {
        void onItemClick(int position, PointModel point);

        void onGoClick(PointModel point);
    }
}
