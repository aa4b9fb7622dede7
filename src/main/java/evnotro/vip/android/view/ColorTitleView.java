package evnotro.vip.android.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * A pager tab title whose text colour moves between the normal and the selected colour.
 */
public class ColorTitleView extends ColorTransitionPagerTitleView {

    public ColorTitleView(Context context) {
        super(context);
    }
}
