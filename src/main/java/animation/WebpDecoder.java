/*
 * Provides an animated drawable for WebP data. The FrameAnimationDrawable superclass receives a
 * Loader, and createFrameSeqDecoder supplies it with a WebPDecoder over that loader. fromPath is a
 * shortcut that reads the animation from a file path through a FileLoader.
 */
package animation;

import com.github.penfeizhou.animation.FrameAnimationDrawable;
import com.github.penfeizhou.animation.decode.FrameSeqDecoder;
import com.github.penfeizhou.animation.loader.FileLoader;
import com.github.penfeizhou.animation.loader.Loader;
import com.github.penfeizhou.animation.webp.decode.WebPDecoder;

public class WebpDecoder extends FrameAnimationDrawable<WebPDecoder> {

    public WebpDecoder(Loader reader) {
        super(reader);
    }


    public static WebpDecoder fromPath(String filePath) {
        return new WebpDecoder(new FileLoader(filePath));
    }

    /**
     * Each call builds a new WebPDecoder over reader, passing loopListener through unchanged.
     */
    @Override
    protected WebPDecoder createFrameSeqDecoder(Loader reader, FrameSeqDecoder.RenderListener loopListener) {
        return new WebPDecoder(reader, loopListener);
    }
}
