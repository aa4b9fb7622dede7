/*
 * Wraps one row view of a RecyclerView and caches child lookups in a per-holder map, so repeated
 * binds skip findViewById. Each setter finds a child by id through getView, casts it to the widget
 * type it needs and returns this, so calls chain. Images go through Glide, with the URL passed
 * through FormatUtils first.
 */
package evnotro.vip.android.view.recyclerview.adapter;

import android.content.Context;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.util2.FormatUtils;

/**
 * Row of a {@link BaseRecyclerAdapter}: inflates its layout, caches child views by id and offers
 * chainable setters. Subclasses fill the row in setData.
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    protected final BaseViewHolder<T> holder;
    protected final Context mContext;
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(ViewGroup parent, int layoutRes) {
        // Inflated with parent for its layout params but not attached; RecyclerView attaches rows
        // itself.
        this(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
        holder = this;
        mContext = itemView.getContext();
    }

    public void setData(T data) {
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // Found views stay cached for the holder's life, so a row must not swap out children
            // with these ids.
            views.put(viewId, view);
        }
        // Unchecked cast: the caller's expected type decides V, and a wrong type fails with
        // ClassCastException where the result is used.
        return (V) view;
    }

    public View getItemView() {
        return itemView;
    }

    public BaseViewHolder<T> setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    /**
     * Legacy mode separates block elements such as paragraphs with blank lines; this constant
     * needs API 24.
     */
    public BaseViewHolder<T> setHtmlText(int viewId, String html) {
        ((TextView) getView(viewId)).setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        return this;
    }

    public BaseViewHolder<T> setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
        return this;
    }

    public BaseViewHolder<T> setVisible(int viewId, boolean visible) {
        // false means GONE, not INVISIBLE, so the view gives up its space.
        return setVisible(viewId, visible ? View.VISIBLE : View.GONE);
    }

    public BaseViewHolder<T> setVisible(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public BaseViewHolder<T> setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    /**
     * Loads url (relative paths resolved against the server) with rounded corners; placeholder
     * shows while loading and when the load fails.
     */
    public BaseViewHolder<T> setRoundImageUrl(int viewId, String url, int placeholder) {
        // A 4 dp corner radius in pixels, truncated.
        int radius = (int) (4 * mContext.getResources().getDisplayMetrics().density);
        // Glide ties the load to the context's lifecycle and, for an ImageView target, replaces
        // any earlier load into it, so a recycled row does not show an old image.
        Glide.with(mContext).load(FormatUtils.normalizeUrl(url)).placeholder(placeholder).error(placeholder)
                .transform(new RoundedCorners(radius)).into((ImageView) getView(viewId));
        return this;
    }

    public BaseViewHolder<T> setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder<T> setOnItemViewClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
        return this;
    }
}
