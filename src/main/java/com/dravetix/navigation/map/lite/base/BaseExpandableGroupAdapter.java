/*
 * Base for expandable-list adapters that handles only the group level, from a list held by
 * reference. Each item is one group, a null list shows no groups, and a group's id is its
 * position. Child views and counts are left to subclasses, which can use the inflater and
 * ExpandableViewCache.
 */
package com.dravetix.navigation.map.lite.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

public abstract class BaseExpandableGroupAdapter<T> extends BaseExpandableListAdapter {

    private Context context;
    private List<T> items;
    private LayoutInflater inflater;

    public BaseExpandableGroupAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public LayoutInflater getInflater() {
        return this.inflater;
    }

    public List<T> getItems() {
        return this.items;
    }

    public Context getContext() {
        return this.context;
    }

    public Object getGroup(int groupPosition) {
        return this.items == null ? null : this.items.get(groupPosition);
    }

    public int getGroupCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public static class ExpandableViewCache {
        public static <T extends View> T findView(View rootView, int id) {
            // The cache lives in the root view's tag, so that tag must hold nothing else; any
            // other object there fails this cast. A lookup that finds nothing stores null, so the
            // next call searches again.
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
