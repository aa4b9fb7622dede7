// Stand-in for APNG4Android (com.github.penfeizhou.animation, not served): decodes the first frame only (the default image of an APNG, the first frame
// of an animated WebP) with the platform decoder; no later frames, so no render callbacks.
package com.github.penfeizhou.animation.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.github.penfeizhou.animation.loader.Loader;

import java.io.IOException;
import java.io.InputStream;

public abstract class FrameSeqDecoder {
    public interface RenderListener {
    }

    private final Loader loader;
    private Bitmap firstFrame;

    public FrameSeqDecoder(Loader loader, RenderListener renderListener) {
        this.loader = loader;
    }

    /** The first frame, or null when it can't be read; index 0 is the only frame decoded. */
    public Bitmap getFrameBitmap(int index) throws IOException {
        if (index != 0) return null;
        if (firstFrame == null) {
            try (InputStream in = loader.obtain()) {
                firstFrame = BitmapFactory.decodeStream(in);
            }
        }
        return firstFrame;
    }
}
