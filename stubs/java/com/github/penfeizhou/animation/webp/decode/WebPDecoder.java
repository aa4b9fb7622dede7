// Stand-in for APNG4Android (com.github.penfeizhou.animation, not served): the WebP decoder (first frame only, see FrameSeqDecoder).
package com.github.penfeizhou.animation.webp.decode;

import com.github.penfeizhou.animation.decode.FrameSeqDecoder;
import com.github.penfeizhou.animation.loader.Loader;

public class WebPDecoder extends FrameSeqDecoder {
    public WebPDecoder(Loader loader, RenderListener renderListener) {
        super(loader, renderListener);
    }
}
