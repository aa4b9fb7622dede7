/*
 * A bottom-anchored settings dialog over the reader. onCreate fills each control from the shared
 * ReadSettings instance, then attaches listeners that write changes back. Brightness changes go
 * straight to the activity window through BrightnessUtils. Text size, page mode, theme and night
 * mode changes call the page loader's prepareDisplay, so the page redraws with them. Volume-key
 * paging is only saved.
 */
package evnotro.vip.android.ui.activity.newreader;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import evnotro.vip.android.R;
import evnotro.vip.android.ui.easyadapter.ReadThemeAdapter;
import model.ReadTheme;

/**
 * The reader's settings panel: brightness (own value or follow the system), text size, page mode,
 * background theme, night mode and volume-key paging. Each change is saved in ReadSettings and
 * applied to the page at once.
 */
public class ReadSettingDialog extends Dialog {
    /**
     * The bounds changeTextSize clamps to.
     */
    private static final int MIN_TEXT_SIZE = 12;
    private static final int MAX_TEXT_SIZE = 40;
    /** Theme swatches, in the order of ReadSettingListener.THEME_BG. */
    private static final int[] THEME_SWATCHES = {R.drawable.read_theme_white, R.drawable.read_theme_yellow,
            R.drawable.read_theme_green, R.drawable.read_theme_gray};
    /**
     * Radio button ids in PageMode declaration order. Index i stands for PageMode.values()[i] both
     * when preselecting and when saving, so any new mode needs a button at the same index here.
     */
    private static final int[] PAGE_MODE_IDS = {R.id.readSettingRbSimulation, R.id.readSettingRbCover,
            R.id.readSettingRbSlide, R.id.readSettingRbNone, R.id.readSettingRbScroll};

    private final Activity activity;
    private final ReadSettingListener pageLoader;
    /**
     * The page loader's prepareDisplay reads this same instance, so a value saved here is what it
     * applies.
     */
    private final ReadSettings settings = ReadSettings.getInstance();

    public ReadSettingDialog(Activity activity, ReadSettingListener pageLoader) {
        super(activity, R.style.ReadSettingDialog);
        this.activity = activity;
        this.pageLoader = pageLoader;
    }

    public boolean isBrightnessFollowSystem() {
        return settings.isBrightnessAuto();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_read_setting);
        // The dialog sits at the bottom, full width and as tall as its content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        SeekBar brightness = findViewById(R.id.readSettingSbBrightness);
        CheckBox brightnessAuto = findViewById(R.id.readSettingCbBrightnessAuto);
        // Initial values are set before any listener is attached, so filling the controls saves
        // nothing.
        brightness.setProgress(settings.getBrightness());
        brightnessAuto.setChecked(settings.isBrightnessAuto());
        brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are saved, which skips the programmatic setProgress.
                if (!fromUser) return;
                settings.setBrightness(progress);
                // If auto was ticked, unticking it here fires its listener, which reapplies the
                // stored brightness. The value was saved just above, so that reapply uses the new
                // level.
                brightnessAuto.setChecked(false);
                BrightnessUtils.setBrightness(activity, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        brightnessAuto.setOnCheckedChangeListener((v, checked) -> {
            settings.setBrightnessAuto(checked);
            // Ticking hands brightness back to the system; unticking reapplies the saved level.
            if (checked) BrightnessUtils.setDefaultBrightness(activity);
            else BrightnessUtils.setBrightness(activity, settings.getBrightness());
        });

        TextView textSize = findViewById(R.id.readSettingTvFont);
        textSize.setText(String.valueOf(settings.getTextSize()));
        // Each button steps the size by 2 through changeTextSize.
        findViewById(R.id.readSettingTvFontMinus).setOnClickListener(v -> changeTextSize(textSize, -2));
        findViewById(R.id.readSettingTvFontPlus).setOnClickListener(v -> changeTextSize(textSize, 2));

        RadioGroup pageModes = findViewById(R.id.readSettingRgPageMode);
        // The stored mode's ordinal picks its button.
        pageModes.check(PAGE_MODE_IDS[settings.getPageMode().ordinal()]);
        pageModes.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < PAGE_MODE_IDS.length; i++) {
                // Finds the mode whose button was checked. An id that is not in the array leaves
                // the mode unchanged, though prepareDisplay still runs.
                if (PAGE_MODE_IDS[i] == checkedId) settings.setPageMode(PageMode.values()[i]);
            }
            // prepareDisplay passes the saved mode on to PageView.
            pageLoader.prepareDisplay();
        });

        List<ReadTheme> themes = new ArrayList<>();
        // One ReadTheme per swatch, so a grid position equals the theme index the loader looks up
        // in THEME_BG.
        for (int swatch : THEME_SWATCHES) themes.add(new ReadTheme(swatch));
        ReadThemeAdapter themeAdapter = new ReadThemeAdapter(getContext(), themes, settings.getReadTheme());
        GridView themeGrid = findViewById(R.id.readSettingGvTheme);
        themeGrid.setAdapter(themeAdapter);
        themeGrid.setOnItemClickListener((parent, view, position, id) -> {
            // Highlights the tapped swatch and saves its position as the theme index.
            themeAdapter.select(position);
            settings.setReadTheme(position);
            pageLoader.prepareDisplay();
        });

        CheckBox night = findViewById(R.id.readSettingCbNight);
        night.setChecked(settings.isNightMode());
        night.setOnCheckedChangeListener((v, checked) -> {
            // In prepareDisplay, night mode takes precedence over the theme's background colour.
            settings.setNightMode(checked);
            pageLoader.prepareDisplay();
        });

        CheckBox volumeKeys = findViewById(R.id.readSettingCbVolume);
        volumeKeys.setChecked(settings.isVolumeTurnPage());
        // Only saved, since the page's look does not change.
        volumeKeys.setOnCheckedChangeListener((v, checked) -> settings.setVolumeTurnPage(checked));
    }

    private void changeTextSize(TextView label, int step) {
        // The sum is clamped to 12-40. For example, 40 + 2 gives 42, which stays 40, and 13 - 2
        // gives 11, which becomes 12.
        int size = Math.max(MIN_TEXT_SIZE, Math.min(MAX_TEXT_SIZE, settings.getTextSize() + step));
        settings.setTextSize(size);
        label.setText(String.valueOf(size));
        // prepareDisplay lays the chapter out again only when the pixel size changed, and keeps
        // the page that holds the same text.
        pageLoader.prepareDisplay();
    }
}
