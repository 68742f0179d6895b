package com.dravetix.navigation.map.lite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that asks its listener for the next page once its last row shows. It asks once per
 * setCanLoad(true): the owner allows the next request when a page has arrived.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;
    private boolean canLoad;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setCanLoad(boolean canLoad) {
        this.canLoad = canLoad;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (canLoad && onLoadMoreListener != null && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            canLoad = false;
            onLoadMoreListener.onLoadMore();
        }
    }
}
