/*
 * VideoCacheManager.trimCache sorts its cached files with this, so files refreshed by
 * TouchFileTask move toward the end and are deleted later.
 */
package com.baidu.image.videocache;

import java.io.File;
import java.util.Comparator;

/**
 * Sorts files oldest-modified first. Equal times compare as 0.
 */
class FileTimeComparator implements Comparator {
    final VideoCacheManager cache;

    FileTimeComparator(VideoCacheManager cache) {
        this.cache = cache;
    }

    @Override
    public int compare(Object leftObj, Object rightObj) {
        return compareLastModified((File) leftObj, (File) rightObj);
    }

    public int compareLastModified(File leftFile, File rightFile) {
        // lastModified returns 0 for a file that no longer exists, so such a file sorts first.
        long left = leftFile.lastModified();
        long right = rightFile.lastModified();
        return left < right ? -1 : (left == right ? 0 : 1);
    }
}
