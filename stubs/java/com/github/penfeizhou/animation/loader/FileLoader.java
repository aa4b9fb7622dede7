// Stand-in for APNG4Android (com.github.penfeizhou.animation, not served): reads the image from a file.
package com.github.penfeizhou.animation.loader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileLoader implements Loader {
    private final String path;

    public FileLoader(String path) {
        this.path = path;
    }

    @Override
    public InputStream obtain() throws IOException {
        return new FileInputStream(path);
    }
}
