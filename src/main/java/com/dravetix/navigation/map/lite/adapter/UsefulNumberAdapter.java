/*
 * Shows useful-number categories as rows, each with a title and a nested two-column grid of
 * numbers built by UsefulNumberChildAdapter. A tap on a phone in any grid is passed up to this
 * adapter's OnNumberClickListener. That listener is read when the tap happens, so it may be set
 * after binding. When a category has more entries, its title gets a trailing icon and opens
 * UsefulNumberMoreActivity with the category's full list and name.
 */
package com.dravetix.navigation.map.lite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiguakeji.bddh.R;
import com.dravetix.navigation.map.lite.activity.UsefulNumberMoreActivity;
import com.dravetix.navigation.map.lite.model.UsefulNumberModel;

import java.util.List;

public class UsefulNumberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<UsefulNumberModel.UsefulNumber.CategoryListBean> categories;
    private OnNumberClickListener listener;

    public UsefulNumberAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list reference and redraws every row, then returns the adapter for chaining.
     */
    public UsefulNumberAdapter setCategories(List<UsefulNumberModel.UsefulNumber.CategoryListBean> categories) {
        this.categories = categories;
        notifyDataSetChanged();
        return this;
    }

    public UsefulNumberAdapter setOnNumberClickListener(OnNumberClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final UsefulNumberModel.UsefulNumber.CategoryListBean categoryListBean =
                categories.get(position);
        viewHolder.titleView.setText(categoryListBean.getCategory().getCategoryName());
        // Both the icon and the title click below depend on this flag. Each branch clears what a
        // recycled holder may still carry from a previous category.
        final boolean hasMore = categoryListBean.getCategory().isHasMore();
        if (hasMore) {
            viewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    context.getResources().getDrawable(R.drawable.ic_more), null);
        } else {
            viewHolder.titleView.setCompoundDrawables(null, null, null, null);
        }
        // A new layout manager and child adapter are made on every bind, so the nested grid always
        // reflects the current category.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        UsefulNumberChildAdapter childAdapter = new UsefulNumberChildAdapter(context,
                categoryListBean.getCategory().getList());
        viewHolder.childList.setAdapter(childAdapter);
        viewHolder.childList.setLayoutManager(gridLayoutManager);
        // Forwards the child's phone tap to this adapter's listener, or drops it when none is set.
        childAdapter.setOnPhoneClickListener(new UsefulNumberChildAdapter.OnPhoneClickListener() {
            @Override
            public void onPhoneClick(String phone) {
                if (listener != null) {
                    listener.onNumberClick(phone);
                }
            }
        });
        if (hasMore) {
            viewHolder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the full list, not only the entries the child grid shows.
                    UsefulNumberMoreActivity.start(context, categoryListBean.getCategory().getList(),
                            categoryListBean.getCategory().getCategoryName());
                }
            });
        } else {
            viewHolder.titleView.setOnClickListener(null);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_useful_number, parent, false);
        return new ViewHolder(v);
    }

    public interface OnNumberClickListener {
        void onNumberClick(String phone);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RecyclerView childList;
        private TextView titleView;

        public ViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.tvCategory);
            childList = v.findViewById(R.id.chileRecycler);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
