// Stand-in for APNG4Android (com.github.penfeizhou.animation, not served): a drawable showing its decoder's first frame scaled to its bounds (no
// animation).
package com.github.penfeizhou.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.github.penfeizhou.animation.decode.FrameSeqDecoder;
import com.github.penfeizhou.animation.loader.Loader;

import java.io.IOException;

public abstract class FrameAnimationDrawable<Decoder extends FrameSeqDecoder> extends Drawable
        implements FrameSeqDecoder.RenderListener {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Decoder frameSeqDecoder;

    public FrameAnimationDrawable(Loader provider) {
        frameSeqDecoder = createFrameSeqDecoder(provider, this);
    }

    protected abstract Decoder createFrameSeqDecoder(Loader streamLoader, FrameSeqDecoder.RenderListener listener);

    /** One still frame: there is nothing to loop. */
    public void setLoopLimit(int loopLimit) {
    }

    private Bitmap frame() {
        try {
            return frameSeqDecoder.getFrameBitmap(0);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Decodes on the drawing thread at the first draw, and a failed read is retried on every
        // call; the library instead decodes frames on a worker thread.
        Bitmap frame = frame();
        if (frame != null) canvas.drawBitmap(frame, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        Bitmap frame = frame();
        return frame == null ? -1 : frame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        Bitmap frame = frame();
        return frame == null ? -1 : frame.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
