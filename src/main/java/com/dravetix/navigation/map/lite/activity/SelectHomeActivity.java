/*
 * Lets the user pick a home or company point: SelectHomeFragment shows the map, and this activity
 * keeps a second result list over it. showSearchResults fills that list and hides the fragment's
 * own list. A tap on a row moves the fragment's map to the point, and a tap on its go action
 * stores the point by mode and closes the screen. The fragment is added once and found again after
 * recreation, so it is set in onCreate before any of these callbacks run.
 */
package com.dravetix.navigation.map.lite.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiguakeji.bddh.R;
import com.dravetix.navigation.map.lite.adapter.SelectHomeCompanyAdapter;
import com.dravetix.navigation.map.lite.base.BaseActivity;
import com.dravetix.navigation.map.lite.fragment.SelectHomeFragment;
import com.dravetix.navigation.map.lite.manager.NavigationCache;
import com.dravetix.navigation.map.lite.model.PointModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the home or company point on SelectHomeFragment's map. The "type" extra is the list's
 * mode: 2 sets home (the default), 3 sets company. A picked point is stored and the screen closes
 * with RESULT_OK.
 */
public class SelectHomeActivity extends BaseActivity implements SelectHomeCompanyAdapter.OnSelectSearchResultListener {

    private SelectHomeFragment fragment;
    private RecyclerView resultRecycler;
    private SelectHomeCompanyAdapter resultAdapter;
    private int mode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_select_home);
        // Any value other than 3 later stores a home point, so a missing extra (2) sets home.
        mode = getIntent().getIntExtra("type", 2);
        resultRecycler = findViewById(R.id.recyclerResult);
        resultRecycler.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new SelectHomeCompanyAdapter(this, new ArrayList<>(), null).setMode(mode);
        resultAdapter.setOnSelectSearchResultListener(this);
        resultRecycler.setAdapter(resultAdapter);
        // After recreation the fragment manager has already restored the fragment into the
        // container; adding a new one here would stack a second map over it.
        if (savedInstanceState == null) {
            fragment = SelectHomeFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, fragment).commit();
        } else {
            fragment = (SelectHomeFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        }
    }

    /**
     * Shows the points in this screen's list, scrolled to position; the fragment's own result list
     * is hidden meanwhile.
     */
    public void showSearchResults(int position, List<PointModel> items) {
        resultAdapter.setItems(items);
        resultAdapter.notifyDataSetChanged();
        resultRecycler.scrollToPosition(position);
        setResultsVisible(true);
        fragment.setResultsVisible(false);
    }

    public void setResultsVisible(boolean visible) {
        resultRecycler.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(int position, PointModel point) {
        // setItemSelected returns the fragment itself, so the map move is chained onto it.
        fragment.setItemSelected(true).moveMapTo(point);
    }

    @Override
    public void onGoClick(PointModel point) {
        if (mode == 3) {
            NavigationCache.setCompanyPoi(point);
        } else {
            NavigationCache.setHomePoi(point);
        }
        // RESULT_OK tells the opening screen that a point was stored in NavigationCache.
        setResult(RESULT_OK);
        finish();
    }
}
