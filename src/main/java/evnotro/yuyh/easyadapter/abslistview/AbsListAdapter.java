/*
 * Adapts a list to a ListView: getView inflates layoutId for each new row, reuses the holder
 * stored as a recycled row's tag, and passes it with the item to convert. addAll and clear change
 * the list in place and then notify the ListView.
 */
package evnotro.yuyh.easyadapter.abslistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list, one layout for every row; subclasses fill a row in convert.
 */
public abstract class AbsListAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    private final List<T> datas;
    private final int layoutId;

    public AbsListAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        // A given list is kept as is, not copied, so the caller's later changes show after the
        // next notify.
        this.datas = datas == null ? new ArrayList<T>() : datas;
        this.layoutId = layoutId;
    }

    public abstract void convert(ListViewHolder holder, int position, T item);

    public void addAll(List<T> items) {
        // items must not be null.
        datas.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item that moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row carries the holder that ListViewHolder's constructor stored as its tag.
        ListViewHolder holder = convertView == null
                ? new ListViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false))
                : (ListViewHolder) convertView.getTag();
        convert(holder, position, getItem(position));
        return holder.itemView;
    }
}
