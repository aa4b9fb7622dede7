// Stand-in for APNG4Android (com.github.penfeizhou.animation, not served): where a decoder reads the image from (the library reads through its own Reader type).
package com.github.penfeizhou.animation.loader;

import java.io.IOException;
import java.io.InputStream;

public interface Loader {
    InputStream obtain() throws IOException;
}
