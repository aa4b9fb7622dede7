/*
 * Every row is inflated from the single layoutId and bound by passing its position and list
 * element to convert. clear and addAll change the list and then redraw all rows with
 * notifyDataSetChanged.
 */
package base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list, one layout for every row; subclasses fill a row in convert.
 */
public abstract class BaseItemAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> {
    protected final Context context;
    /**
     * The caller's list is kept by reference, so changes made to it elsewhere appear after the
     * next notify call.
     */
    protected final List<T> datas;
    private final int layoutId;

    public BaseItemAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        this.datas = datas == null ? new ArrayList<T>() : datas;
        this.layoutId = layoutId;
    }

    protected abstract void convert(ItemViewHolder holder, int position, T item);

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        datas.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the row layout's params, and
        // RecyclerView attaches the view itself.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        convert(holder, position, datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
