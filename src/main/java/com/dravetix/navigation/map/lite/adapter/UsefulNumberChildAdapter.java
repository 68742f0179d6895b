/*
 * Fills the nested number grid of one useful-number category, binding a name and a phone to each
 * cell. Each holder attaches its own click handler to the phone view once, when the holder is
 * created. On a tap it passes the shown phone text, trimmed, to the OnPhoneClickListener set on
 * the adapter. The list given to the constructor is the only data source and is never replaced.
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

public class UsefulNumberChildAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<UsefulNumberModel.UsefulNumber.CategoryListBean.CategoryBean.ListBean> numbers;
    private OnPhoneClickListener listener;

    public UsefulNumberChildAdapter(Context context,
                                    List<UsefulNumberModel.UsefulNumber.CategoryListBean.CategoryBean.ListBean>
                                            numbers) {
        this.context = context;
        this.numbers = numbers;
    }

    public UsefulNumberChildAdapter setOnPhoneClickListener(OnPhoneClickListener listener) {
        this.listener = listener;
        return this;
    }

    // Shows at most six numbers per category
    @Override
    public int getItemCount() {
        if (numbers == null) {
            return 0;
        } else {
            // Only the first entries are bound: a list of ten yields positions 0 to 5, and later
            // positions are never requested.
            if (numbers.size() > 6) {
                return 6;
            } else {
                return numbers.size();
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        UsefulNumberModel.UsefulNumber.CategoryListBean.CategoryBean.ListBean number = numbers.get(position);
        holder.phoneView.setText(number.getPhone());
        holder.nameView.setText(number.getName());
        // Odd positions (1, 3, 5) show the divider, and these are the right-hand cells in the
        // two-column grid set by UsefulNumberAdapter. The divider is hidden on other cells because
        // holders are reused.
        if (position % 2 == 1) {
            holder.dividerView.setVisibility(View.VISIBLE);
        } else {
            holder.dividerView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_useful_number_child, parent, false);
        return new ViewHolder(v);
    }

    public interface OnPhoneClickListener {
        void onPhoneClick(String phone);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView phoneView;
        private TextView nameView;
        private View dividerView;

        public ViewHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.tvName);
            dividerView = v.findViewById(R.id.line);
            phoneView = v.findViewById(R.id.tvPhone);
            // The handler is added only if the phone view has none yet, so it is set once per
            // holder, not once per bind.
            if (!phoneView.hasOnClickListeners()) {
                phoneView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Uses the text currently shown, so the number sent is the one from the item last
                // bound to this holder.
                listener.onPhoneClick(phoneView.getText().toString().trim());
            }
        }
    }
}
