/*
 * Draws a filled circle with the uppercased first character of the text centred inside it. The
 * circle's hue is derived from the text's hash, so the same text always gets the same colour, and
 * setText redraws the view.
 */
package evnotro.vip.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A coloured circle showing the first letter of its text; the colour follows the text.
 */
public class LetterView extends View {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String letter = "";

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        letter = text == null || text.isEmpty() ? "" : text.substring(0, 1).toUpperCase();
        // Java's % keeps the sign, so abs maps hashes into 0-359. Example: a hash of -725 gives
        // -5, then hue 5. Null text gives hue 0; saturation 0.5 and value 0.8 are fixed.
        float[] hsv = {Math.abs((text == null ? 0 : text.hashCode()) % 360), 0.5f, 0.8f};
        circlePaint.setColor(Color.HSVToColor(hsv));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, circlePaint);
        // The text size follows the radius, so the letter scales with the view.
        textPaint.setTextSize(radius);
        // Subtracting half of descent plus ascent moves the baseline so the glyph is centred
        // vertically around cy.
        canvas.drawText(letter, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
