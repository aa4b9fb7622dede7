// Stand-in for APNG4Android (com.github.penfeizhou.animation, not served): the APNG decoder (first frame only, see FrameSeqDecoder).
package com.github.penfeizhou.animation.apng.decode;

import com.github.penfeizhou.animation.decode.FrameSeqDecoder;
import com.github.penfeizhou.animation.loader.Loader;

public class APNGDecoder extends FrameSeqDecoder {
    public APNGDecoder(Loader loader, RenderListener renderListener) {
        super(loader, renderListener);
    }
}
