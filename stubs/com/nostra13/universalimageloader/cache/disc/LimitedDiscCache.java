// Stand-in for Universal Image Loader 1.8's size-limited disc cache, which the served 1.9.5 no
// longer has: only what the project calls, the share of the limit that one cached file takes.
package com.nostra13.universalimageloader.cache.disc;

import java.io.File;

public class LimitedDiscCache {

    /** The file's size in bytes. */
    protected int getSize(File file) {
        return (int) file.length();
    }
}
