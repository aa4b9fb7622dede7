/*
 * Lists the themes held in ThemeManager's parallel arrays, marking the selected one and showing a
 * VIP badge on themes flagged in themeDarkFlags while the user is not VIP. Tapping a flagged theme
 * as a non-VIP user opens the VIP screen if a user id is stored, and otherwise starts Google
 * sign-in for result with request code 2112. Any other tap reports the position to the listener
 * and then makes it the selected theme. The item count comes from themeNames, so the drawable,
 * accent-color and flag arrays must be at least as long.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import listener.ItemClickListener;
import app.util2.AppSession;
import app.util2.ThemeManager;
import evnotro.vip.android.R;
import evnotro.vip.android.ui.activity.HomeActivity;
import evnotro.vip.android.ui.activity.VipActiveActivity;

public final class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {
    /**
     * Index of the theme that carries the selection mark. It starts at 0 and changes only through
     * setSelectedPosition.
     */
    int selectedPosition = 0;
    Activity activity;
    private ItemClickListener listener;

    public ThemeAdapter(Activity activity, ItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeViewHolder holder, int position) {
        // Reads the same index from the name and drawable arrays, so their entries must line up.
        holder.bind(position, ThemeManager.themeNames[position], ThemeManager.themeDrawables[position]);
    }

    @NonNull
    @Override
    public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ThemeViewHolder(parent);
    }

    /**
     * Redraws every item so that the old mark is hidden and the new one shown.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return ThemeManager.themeNames.length;
    }

    final class ThemeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView icon;
        private final ImageView selectedMark;
        private final ImageView vipMark;
        private final TextView titleView;
        private String titleText;
        private int iconRes;
        /**
         * Saved at bind time so onClick knows which theme was tapped.
         */
        private int position;

        ThemeViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme, parent, false));
            itemView.setOnClickListener(this);

            icon = itemView.findViewById(R.id.theme_icon);
            selectedMark = itemView.findViewById(R.id.theme_select_status);
            titleView = itemView.findViewById(R.id.theme_title);
            vipMark = itemView.findViewById(R.id.theme_select_vip_require);
        }

        void bind(int pos, String title, int drawable) {
            this.titleText = title;
            this.iconRes = drawable;
            titleView.setText(title);
            icon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), iconRes));
            // Each theme's icon is tinted with its own accent color resource at the same index.
            icon.setColorFilter(ContextCompat.getColor(itemView.getContext(), ThemeManager.themeAccentColors[pos]));
            this.position = pos;
            if (pos == selectedPosition) {
                selectedMark.setVisibility(View.VISIBLE);
            } else {
                selectedMark.setVisibility(View.GONE);
            }

            // VIP users see no badge on any theme. VIP status is read at each bind, so a change in
            // status shows only after items are rebound.
            if (AppSession.loadVip()) {
                vipMark.setVisibility(View.GONE);
            } else {
                if (ThemeManager.themeDarkFlags[pos]) {
                    vipMark.setVisibility(View.VISIBLE);
                } else {
                    vipMark.setVisibility(View.GONE);
                }
            }

        }

        @Override
        public void onClick(View v) {
            // Blocks flagged themes for non-VIP users. The return skips both the listener and the
            // selection change, so the current selection stays as it was.
            if (!AppSession.loadVip()) {
                if (ThemeManager.themeDarkFlags[position]) {
                    if (!AppSession.loadUserId().isEmpty()) {
                        VipActiveActivity.start(v.getContext());
                    } else {
                        // Uses the sign-in client held statically on HomeActivity. The result
                        // arrives in the activity's onActivityResult with code 2112.
                        Intent intent = HomeActivity.googleSignInClient.getSignInIntent();
                        activity.startActivityForResult(intent, 2112);
                    }
                    return;
                }
            }

            // The listener runs before the selection mark moves, and receives null as its third
            // argument.
            listener.onItemClick(v, position, null);
            setSelectedPosition(position);
        }
    }
}
