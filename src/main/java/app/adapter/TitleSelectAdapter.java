/*
 * Shows a row of title buttons, one per string copied from the constructor's list. The selected
 * button is painted in the accent color and the rest in the touch background color. Tapping a
 * button other than the selected one selects it and redraws every item. It then calls the listener
 * with the position and a string made of SelectType or AnimatedSelectType, a run of semicolons,
 * and the title. The animated flag decides which prefix is used.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import listener.ItemClickListener;
import evnotro.vip.android.R;

public final class TitleSelectAdapter extends RecyclerView.Adapter<TitleSelectAdapter.TitleViewHolder> {
    Activity activity;
    int selectedPosition = 0;
    /**
     * A copy of the constructor's list, so later changes to the caller's list are not shown.
     */
    List<String> titles = new ArrayList<>();
    /**
     * Read at click time, so setAnimated changes the prefix of the next tap without a rebind.
     */
    boolean animated = false;
    private ItemClickListener listener;

    public TitleSelectAdapter(Activity activity, ItemClickListener listener, List<String> titles) {
        this.activity = activity;
        this.listener = listener;
        this.titles.clear();
        this.titles.addAll(titles);
    }

    @Override
    public void onBindViewHolder(@NonNull TitleViewHolder holder, int position) {
        holder.bind(position, titles.get(position));
    }

    @NonNull
    @Override
    public TitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TitleViewHolder(parent);
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    /**
     * Does no range check. A position outside the list simply leaves no button highlighted.
     */
    public void setSelected(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    final class TitleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private String text;
        private final AppCompatButton button;
        private int position;

        TitleViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title_emo, parent, false));
            itemView.setOnClickListener(this);

            button = itemView.findViewById(R.id.txtTitle);
        }

        void bind(final int position, final String title) {
            this.text = title;
            this.button.setText(title);

            this.position = position;
            // Colors are set on every bind because a recycled holder may carry the previous item's
            // highlight.
            if (position == selectedPosition) {
                button.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorAccent));
            } else {
                button.setBackgroundColor(ContextCompat.getColor(activity, R.color.common_touch_bg));
            }

            // A new listener is set on each bind and captures that bind's position and title. Taps
            // on the button are handled here rather than in the holder's own onClick, which does
            // nothing.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A repeat tap on the selected title does nothing, so the listener is not
                    // called twice for the same choice.
                    if (selectedPosition == position) return;
                    // Selection and redraw happen before the listener runs.
                    setSelected(position);
                    if (TitleSelectAdapter.this.animated) {
                        listener.onItemClick(v, position, "AnimatedSelectType;;;;;;;;;;" + title);
                    } else {
                        listener.onItemClick(v, position, "SelectType;;;;;;;;;;" + title);
                    }
                }
            });

        }

        @Override
        public void onClick(View v) {

        }
    }
}
