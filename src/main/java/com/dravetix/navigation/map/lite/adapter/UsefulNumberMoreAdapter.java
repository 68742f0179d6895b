/*
 * Lists every number of one useful-number category, with a name and a phone on each row and no
 * limit on the count. The list is set through setNumbers, which redraws all rows. A tap on a phone
 * passes its shown text, trimmed, to the OnPhoneClickListener if one is set.
 */
package com.dravetix.navigation.map.lite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xiguakeji.bddh.R;
import com.dravetix.navigation.map.lite.model.UsefulNumberModel;

import java.util.List;

public class UsefulNumberMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<UsefulNumberModel.UsefulNumber.CategoryListBean.CategoryBean.ListBean> numbers;
    private OnPhoneClickListener listener;

    public UsefulNumberMoreAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list by reference, and null leaves the list empty. Returns the adapter for
     * chaining.
     */
    public UsefulNumberMoreAdapter setNumbers(List<UsefulNumberModel.UsefulNumber.CategoryListBean.CategoryBean.ListBean> numbers) {
        this.numbers = numbers;
        notifyDataSetChanged();
        return this;
    }

    public UsefulNumberMoreAdapter setOnPhoneClickListener(OnPhoneClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getItemCount() {
        return numbers == null ? 0 : numbers.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        UsefulNumberModel.UsefulNumber.CategoryListBean.CategoryBean.ListBean number = numbers.get(position);
        holder.nameView.setText(number.getName());
        holder.phoneView.setText(number.getPhone());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_useful_number_more, parent, false);
        return new ViewHolder(v);
    }

    public interface OnPhoneClickListener {
        void onPhoneClick(String phone);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameView;
        private TextView phoneView;

        public ViewHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.tvName);
            phoneView = v.findViewById(R.id.tvPhone);
            // Attached once when the holder is made. The listener field is read only at tap time,
            // so it may be set after rows exist.
            if (!phoneView.hasOnClickListeners()) {
                phoneView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The phone comes from the view's text, not from the model, so it is whatever was
                // bound last, with surrounding spaces removed.
                listener.onPhoneClick(phoneView.getText().toString().trim());
            }
        }
    }
}
