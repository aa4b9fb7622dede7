package animation;

import com.github.penfeizhou.animation.decode.FrameSeqDecoder;
import com.github.penfeizhou.animation.webp.decode.l_2;

import frame.FrameAnimation;
import loader.FileLoader;
import loader.Loader;

public class WebpDecoder extends FrameAnimation<l_2> {

    public WebpDecoder(Loader reader) {
        super(reader);
    }


    /**
     * Reads the file at filePath through a FileLoader.
     */
    public static WebpDecoder fromPath(String filePath) {
        return new WebpDecoder(new FileLoader(filePath));
    }

    /**
     * Each call builds a new l_2 over reader, passing loopListener through unchanged.
     */
    @Override
    protected l_2 createFrameDecoder(Loader reader, FrameSeqDecoder.j_2 loopListener) {
        return new l_2(reader, loopListener);
    }
}
