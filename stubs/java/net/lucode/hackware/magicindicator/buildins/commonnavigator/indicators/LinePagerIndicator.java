// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served): a line under the current tab, in the colour given for that tab (the colours repeat).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight = 3 * getResources().getDisplayMetrics().density;
    private List<Integer> colors;
    private List<PositionData> positions;
    private float left;
    private float right;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) return;
        PositionData current = positions.get(Math.min(position, positions.size() - 1));
        PositionData next = positions.get(Math.min(position + 1, positions.size() - 1));
        left = current.mLeft + (next.mLeft - current.mLeft) * positionOffset;
        right = current.mRight + (next.mRight - current.mRight) * positionOffset;
        // This takes only the current position's colour; the library blends it toward the next
        // tab's colour as positionOffset grows.
        if (colors != null && !colors.isEmpty()) paint.setColor(colors.get(position % colors.size()));
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(left, getHeight() - lineHeight, right, getHeight(), lineHeight / 2, lineHeight / 2, paint);
    }
}
