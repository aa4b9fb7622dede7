// Stand-in for HTextView's RainbowTextView (com.hanks.htextview.rainbow, not served): a TextView drawing its
// text in a rainbow gradient that keeps moving along the text.
package com.hanks.htextview.rainbow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RainbowTextView extends AppCompatTextView {
    private static final int[] COLORS = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};
    private final Matrix matrix = new Matrix();
    private final float colorSpace = 150 * getResources().getDisplayMetrics().density;
    private final float colorSpeed = 5 * getResources().getDisplayMetrics().density;
    private final LinearGradient gradient = new LinearGradient(0, 0, colorSpace, 0, COLORS, null, Shader.TileMode.MIRROR);
    private float translate;

    public RainbowTextView(Context context) {
        this(context, null);
    }

    /**
     * The attrs go only to the superclass here; the library also reads colorSpace and colorSpeed
     * attributes, which this stub fixes at 150dp and 5dp.
     */
    public RainbowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaint().setShader(gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        translate = (translate + colorSpeed) % (2 * colorSpace);
        matrix.setTranslate(translate, 0);
        gradient.setLocalMatrix(matrix);
        super.onDraw(canvas);
        postInvalidateDelayed(100);
    }
}
