/*
 * List-backed adapter for list and grid views that subclasses complete by writing getItemView.
 * Count and items come from the list, and item ids are simply positions.
 */
package common.views.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> list = new ArrayList<>();
    protected Context context;

    /** A null list shows as empty. */
    public void setList(Context context, List<T> list) {
        this.context = context;
        // Stores the caller's list itself, not a copy, so later changes to that list appear after
        // another notifyDataSetChanged.
        this.list = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }
}
