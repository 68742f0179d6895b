/*
 * Base for ListView adapters that hold a list of items by reference, answer count, item and id
 * from it, and leave views to subclasses. Items change through addItems, setItems or updateItems.
 * None of these notifies the list, so callers call notifyDataSetChanged afterwards. ListViewCache
 * keeps child-view lookups per row view.
 */
package com.dravetix.navigation.map.lite.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> items;

    public BaseListAdapter(Context context, List<T> items){
        this.context = context;
        this.items = items;
    }

    public void addItems(List<T> items){
        // With no list held yet, the given list is adopted as is. Otherwise its items are appended
        // to the held list, which must then be mutable; a null argument makes addAll throw.
        if (this.items==null){
            this.items = items;
        }else{
            this.items.addAll(items);
        }
    }

    public LayoutInflater getInflater(){
        // A LayoutInflater is fetched from the context on each call rather than stored.
        return LayoutInflater.from(context);
    }


    public List<T> getItems() {
        return items;
    }

    /**
     * 外面统一更新数据
     * @param items
     */
    public void setItems(List<T> items){
        // Another held list is cleared and refilled in place, so the caller's original list changes
        // too. Null just empties it; the held list itself stays as it is.
        if (this.items==null || this.items==items){
            this.items = items;
        }else{
            this.items.clear();
            if (items!=null){
                this.items.addAll(items);
            }
        }

    }

    /**
     * replaceReference为true时直接替换列表引用
     * @param items
     * @param replaceReference
     */
    public void updateItems(List<T> items, boolean replaceReference){
        // True swaps in the given list itself, null included; false copies into the held list
        // through setItems.
        if (replaceReference){
            this.items = items;
        }else{
            setItems(items);
        }
    }


    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return items==null?0:items.size();
    }

    @Override
    public Object getItem(int position) {
        return items==null?null:items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when items move.
        return position;
    }

    public static class ListViewCache {

        public static <T extends View> T findView(View rootView, int id) {
            SparseArray<View> viewCache = (SparseArray<View>) rootView.getTag();
            if (viewCache == null) {
                viewCache = new SparseArray<>();
                rootView.setTag(viewCache);
            }

            View childView = viewCache.get(id);
            if (childView == null) {
                childView = rootView.findViewById(id);
                viewCache.put(id, childView);
            }

            return (T) childView;
        }

    }
}
