// Stand-in for APNG4Android (com.github.penfeizhou.animation, not served): an animated-WebP drawable (first frame, see FrameAnimationDrawable).
package com.github.penfeizhou.animation.webp;

import com.github.penfeizhou.animation.FrameAnimationDrawable;
import com.github.penfeizhou.animation.decode.FrameSeqDecoder;
import com.github.penfeizhou.animation.loader.FileLoader;
import com.github.penfeizhou.animation.loader.Loader;
import com.github.penfeizhou.animation.webp.decode.WebPDecoder;

public class WebPDrawable extends FrameAnimationDrawable<WebPDecoder> {
    public WebPDrawable(Loader provider) {
        super(provider);
    }

    @Override
    protected WebPDecoder createFrameSeqDecoder(Loader streamLoader, FrameSeqDecoder.RenderListener listener) {
        return new WebPDecoder(streamLoader, listener);
    }

    public static WebPDrawable fromFile(String filePath) {
        return new WebPDrawable(new FileLoader(filePath));
    }
}
