/*
 * Lists text snippets: entries starting with "Header" render as bold uppercase 16dp headings, and
 * the rest as 12dp plain text. Items are copied into a private list at construction, so later
 * changes to the caller's list do not show. Tapping a non-heading entry hands the listener the raw
 * text behind a "SelectText" marker.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import listener.ItemClickListener;
import evnotro.vip.android.R;

public final class EmoTextAdapter extends RecyclerView.Adapter<EmoTextAdapter.TextHolder> {

    private final View headerView;
    private final List<String> items;
    private ItemClickListener listener;
    Activity activity;

    public EmoTextAdapter(Activity activity, final View headerView, ItemClickListener listener, List<String> items) {
        this.activity = activity;
        this.listener = listener;
        this.headerView = headerView;
        this.items = new ArrayList<String>();
        this.items.addAll(items);
    }

    /**
     * Matches "Header" anywhere in the text. getItemViewType maps a match to 0 and anything else
     * to 1, though both types inflate the same layout.
     */
    public boolean isHeader(int position) {
        return items.get(position).contains("Header");
    }

    @Override
    public void onBindViewHolder(final TextHolder holder, final int position) {
        holder.bind(position);
    }

    @Override
    public TextHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_emo_text, parent, false);

        return new TextHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(final int position) {
        return isHeader(position) ? 0 : 1;
    }

    final class TextHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private int position;
        private String currentText;
        public TextView textView;

        public TextHolder(View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(R.id.text);

            itemView.setOnClickListener(this);
        }

        /**
         * Position and raw text are kept for onClick. Both branches set size, caps and style, so a
         * recycled holder never keeps the other kind's look. For example, "Header-Faces" shows as
         * FACES.
         */
        void bind(int position) {

            this.position = position;
            currentText = items.get(position);

            String text = items.get(position);
            if (text.startsWith("Header")) {
                text = text.replace("Header-", "");
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
                textView.setAllCaps(true);
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
                textView.setAllCaps(false);
                textView.setTypeface(textView.getTypeface(), Typeface.NORMAL);
            }
            textView.setText(text);
        }

        @Override
        public void onClick(View view) {
            // Items with the "Header-" prefix are ignored. Every other item reaches the listener
            // as "SelectText" plus a run of semicolons, followed by the unmodified text.
            if (currentText.startsWith("Header-")) {
                return;
            }
            listener.onItemClick(view, position, "SelectText;;;;;;;;;;" + currentText);
        }
    }
}
