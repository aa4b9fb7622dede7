/*
 * Shows a dialog for choosing a theme and toggling dark mode, built from the dialog_theme_select
 * layout. onCreate binds the views, widens the window to full width and centres it, selects the
 * saved theme in the list and sets the switch from the saved dark-mode state. The theme adapter is
 * given the same listener that the switch reports to. refreshThemes re-reads the saved theme so
 * the selection can be moved after the dialog is built.
 */
package evnotro.vip.android.ui.activity.newreader;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import listener.ItemClickListener;

import app.adapter.ThemeAdapter;

import evnotro.vip.android.R;
import evnotro.vip.android.view.SpacingItemDecoration;

import app.util2.ThemeManager;
import app.util2.AppSession;

public class ThemeSelectDialog extends Dialog {
    Activity activity;
    ThemeAdapter themeAdapter;
    private ItemClickListener themeListener;
    @BindView(R.id.darkModeEnable)
    Switch darkModeEnable;
    @BindView(R.id.rvThemes)
    RecyclerView rvThemes;
    /**
     * Only stores the activity and listener; the views stay unbound until onCreate runs.
     */
    public ThemeSelectDialog(Activity context, ItemClickListener themeListener) {
        super(context);
        this.activity = context;
        this.themeListener = themeListener;
    }

    private void bindDarkModeListener() {
        darkModeEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Passes the switch as the view, 0 as the position and the new checked state.
                themeListener.onItemClick(darkModeEnable, 0, isChecked);
            }
        });
    }

    private void setupThemes() {
        themeAdapter = new ThemeAdapter(activity, this.themeListener);
        // Marks the saved theme as selected, so the list opens on the current choice.
        themeAdapter.setSelectedPosition(ThemeManager.loadSavedTheme(getContext()));
        rvThemes.setAdapter(themeAdapter);
        // Adds a decoration on each call, so calling this more than once would stack the spacing.
        rvThemes.addItemDecoration(new SpacingItemDecoration(getContext(), 1, true));
        darkModeEnable.setChecked(AppSession.isDarkMode(activity));
    }

    private void setupWindow() {
        Window window = this.getWindow();
        final WindowManager.LayoutParams attrs = window.getAttributes();
        // Both names point to the same params object, so edits made through one show up through
        // the other.
        final WindowManager.LayoutParams wmlp = attrs;
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.CENTER;
        window.setAttributes(attrs);
    }

    private void initHook() {
    }

    public void refreshThemes()
    {
        // The adapter is null until onCreate has run, and in that case the call does nothing.
        if(themeAdapter != null)
        {
            themeAdapter.setSelectedPosition(ThemeManager.loadSavedTheme(getContext()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_theme_select);
        ButterKnife.bind(this);

        setupWindow();
        initHook();
        // Runs before the listener is bound, so setting the switch from the saved dark-mode state
        // does not fire the dark-mode callback.
        setupThemes();
        bindDarkModeListener();
    }

    @Override
    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        super.setOnShowListener(listener);
        // Refreshes the list when a show listener is registered, not when the dialog actually
        // appears.
        if(themeAdapter != null)
        {
            themeAdapter.notifyDataSetChanged();
        }
    }
}
