/*
 * Base for RecyclerView adapters that holds items by reference and reports their count. It fixes
 * the holder type to its own ViewHolder and leaves holder creation and binding to subclasses.
 * setItems and updateItems only change the data, so callers must notify the adapter themselves.
 * ViewHolder.findView caches child views in the row's tag, so repeated binds skip findViewById.
 */
package com.dravetix.navigation.map.lite.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter <T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<T> items;

    public BaseRecyclerAdapter(Context context, List<T> items){
        this.context = context;
        this.items = items;
    }


    public List<T> getItems() {
        return items;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        return items==null?0:items.size();
    }

    /**
     * 外面统一更新数据
     * @param items
     */
    public void setItems(List<T> items){
        // When another list is already held, it is cleared and refilled in place, so the list passed
        // to the constructor changes too. Null just empties it; the held list itself stays as it
        // is. No notify call is made here.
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
        // True adopts the given list reference, null included; false goes through setItems and
        // copies into the held list.
        if (replaceReference){
            this.items = items;
        }else{
            setItems(items);
        }
    }



    @Override
    public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public abstract void onBindViewHolder(ViewHolder holder, int position) ;

    /**
     * Plain holder around the item view; subclasses look up its children with findView on the root
     * view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
        }

        public static <T extends View> T findView(View rootView, int id) {
            // The root view's tag holds the cache, so it must not be set to anything else. A
            // lookup that finds nothing stores null, so the next call searches again.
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

        public View getRootView() {
            return rootView;
        }
    }
}
