/*
 * Shows every number of one category, with the category name as the toolbar title. Tapping a
 * number opens the dialler with it.
 */
package com.dravetix.navigation.map.lite.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiguakeji.bddh.R;
import com.dravetix.navigation.map.lite.adapter.UsefulNumberMoreAdapter;
import com.dravetix.navigation.map.lite.base.BaseActivity;
import com.dravetix.navigation.map.lite.model.UsefulNumberModel.UsefulNumber.CategoryListBean.CategoryBean.ListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * start is the way in: it packs the two extras that onCreate reads back.
 */
public class UsefulNumberMoreActivity extends BaseActivity {

    private static final String EXTRA_NUMBERS = "numbers";
    private static final String EXTRA_TITLE = "title";

    public static void start(Context context, List<ListBean> numbers, String title) {
        Intent intent = new Intent(context, UsefulNumberMoreActivity.class);
        // The list is copied into an ArrayList so it goes in as a Serializable extra, matching the
        // getSerializableExtra read and unchecked cast in onCreate; its elements must be
        // serializable too.
        intent.putExtra(EXTRA_NUMBERS, new ArrayList<>(numbers));
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_useful_number_more);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        // A launch without the title extra passes null as the title.
        setToolbarTitle(getIntent().getStringExtra(EXTRA_TITLE));

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // ACTION_DIAL only opens the dialler with the number filled in, and the user still places
        // the call, so no call permission is needed. A number 12345 becomes the URI tel:12345.
        recyclerView.setAdapter(new UsefulNumberMoreAdapter(this)
                .setNumbers((List<ListBean>) getIntent().getSerializableExtra(EXTRA_NUMBERS))
                .setOnPhoneClickListener(phone ->
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)))));
    }
}
