/*
 * Centres a left compound drawable together with the text by shifting the canvas before the normal
 * drawing runs. Without a left drawable, drawing is unchanged.
 */
package evnotro.vip.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button whose left drawable is drawn together with its text in the middle of the button.
 */
public class DrawableCenterButton extends AppCompatButton {

    public DrawableCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            float contentWidth = getPaint().measureText(getText().toString())
                    + left.getBounds().width() + getCompoundDrawablePadding();
            // Shifts by half the free width. Example: width 300, padding 20 on each side, content
            // 160 gives (300-40-160)/2 = 50 px to the right.
            canvas.translate((getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2, 0);
        }
        super.onDraw(canvas);
    }
}
