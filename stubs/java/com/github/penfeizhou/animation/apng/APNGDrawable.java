// Stand-in for APNG4Android (com.github.penfeizhou.animation, not served): an APNG drawable (first frame, see FrameAnimationDrawable).
package com.github.penfeizhou.animation.apng;

import com.github.penfeizhou.animation.FrameAnimationDrawable;
import com.github.penfeizhou.animation.apng.decode.APNGDecoder;
import com.github.penfeizhou.animation.decode.FrameSeqDecoder;
import com.github.penfeizhou.animation.loader.FileLoader;
import com.github.penfeizhou.animation.loader.Loader;

public class APNGDrawable extends FrameAnimationDrawable<APNGDecoder> {
    public APNGDrawable(Loader provider) {
        super(provider);
    }

    @Override
    protected APNGDecoder createFrameSeqDecoder(Loader streamLoader, FrameSeqDecoder.RenderListener listener) {
        // This stub decoder reads only the first frame, while APNG4Android's decoder decodes and
        // plays every frame.
        return new APNGDecoder(streamLoader, listener);
    }

    public static APNGDrawable fromFile(String filePath) {
        return new APNGDrawable(new FileLoader(filePath));
    }
}
