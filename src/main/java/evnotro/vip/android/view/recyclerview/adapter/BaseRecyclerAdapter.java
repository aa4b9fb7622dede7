package evnotro.vip.android.view.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter with optional header views and, below a non-empty list, a footer that shows the "more" view (and asks its
 * {@link OnLoadMoreListener} for the next page when it comes into view), the "no more" view after
 * an empty page, or the error view after {@link #pauseMore()}.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }

    /** A header row: created once, bound each time it is shown. */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    private static final int TYPE_FOOTER = -1;
    private static final int TYPE_HEADER = -1000;
    private static final int STATE_MORE = 0, STATE_NO_MORE = 1, STATE_ERROR = 2;

    protected final Context mContext;
    private final List<T> data = new ArrayList<>();
    private final List<ItemView> headers = new ArrayList<>();
    protected OnItemClickListener mItemClickListener;
    protected OnItemLongClickListener mItemLongClickListener;

    private OnLoadMoreListener loadMoreListener;
    private View moreView, noMoreView, errorView;
    private int state = STATE_MORE;
    private boolean loading;

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    public void addHeader(ItemView header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    /** A header row that is this one view, which its owner fills. */
    public void addHeader(final View view) {
        addHeader(new ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return view;
            }

            @Override
            public void onBindView(View headerView) {
            }
        });
    }

    private View inflate(int layoutRes) {
        return LayoutInflater.from(mContext).inflate(layoutRes, new FrameLayout(mContext), false);
    }

    public void setMore(int layoutRes, OnLoadMoreListener listener) {
        moreView = inflate(layoutRes);
        loadMoreListener = listener;
    }

    public void setNoMore(int layoutRes) {
        noMoreView = inflate(layoutRes);
    }

    /** Returns the error view so the caller can make it clickable. */
    public View setError(int layoutRes) {
        errorView = inflate(layoutRes);
        return errorView;
    }

    /** Shows the error view in the footer and stops asking for more. */
    public void pauseMore() {
        setState(STATE_ERROR);
    }

    /** Shows the "more" view again; the next page is asked for as soon as it is shown. */
    public void resumeMore() {
        setState(STATE_MORE);
    }

    private void setState(int newState) {
        state = newState;
        loading = false;
        notifyDataSetChanged();
    }

    private View footerView() {
        if (data.isEmpty()) return null;
        if (state == STATE_MORE) return loadMoreListener == null ? null : moreView;
        return state == STATE_NO_MORE ? noMoreView : errorView;
    }

    public void add(T item) {
        data.add(item);
        loading = false;
        notifyDataSetChanged();
    }

    /** Puts item at the top of the list. */
    public void add0(T item) {
        data.add(0, item);
        notifyDataSetChanged();
    }

    /** Appends a page; an empty page means there is nothing more to load. */
    public void addAll(Collection<? extends T> items) {
        if (items != null) data.addAll(items);
        setState(items == null || items.isEmpty() ? STATE_NO_MORE : STATE_MORE);
    }

    public void updateItem(T item, int position) {
        data.set(position, item);
        notifyItemChanged(headers.size() + position);
    }

    public void clear() {
        data.clear();
        setState(STATE_MORE);
    }

    public List<T> getAllData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public int getCount() {
        return data.size();
    }

    @Override
    public int getItemCount() {
        return headers.size() + data.size() + (footerView() == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) return TYPE_HEADER - position;
        return position - headers.size() < data.size() ? 0 : TYPE_FOOTER;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            FrameLayout footer = new FrameLayout(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(footer);
        }
        if (viewType <= TYPE_HEADER) {
            ItemView header = headers.get(TYPE_HEADER - viewType);
            return new BaseViewHolder(header.onCreateView(parent));
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition() - headers.size();
                if (mItemClickListener != null && position >= 0) mItemClickListener.onItemClick(position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition() - headers.size();
                return mItemLongClickListener != null && position >= 0
                        && mItemLongClickListener.onItemLongClick(position);
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_FOOTER) {
            FrameLayout footer = (FrameLayout) holder.itemView;
            View view = footerView();
            if (view != null && view.getParent() != footer) {
                if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
                footer.removeAllViews();
                footer.addView(view);
            }
            if (view == moreView && !loading) {
                loading = true;
                // Posted: the listener may change this adapter, which is not allowed during layout.
                footer.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreListener.loadMore();
                    }
                });
            }
        } else if (type <= TYPE_HEADER) {
            headers.get(TYPE_HEADER - type).onBindView(holder.itemView);
        } else {
            holder.setData(data.get(position - headers.size()));
        }
    }
}
