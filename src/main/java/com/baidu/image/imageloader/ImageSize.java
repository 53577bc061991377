/*
 * Immutable width and height pair; hashCode combines both values, and toString formats with a null
 * locale, so 270 by 480 prints as 270x480 without localized digits.
 */
package com.baidu.image.imageloader;

import com.facebook.common.util.HashCodeUtil;

import java.util.Locale;

public class ImageSize {
    public final int width;
    public final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int hashCode() {
        return HashCodeUtil.hashCode(width, height);
    }

    @Override
    public String toString() {
        return String.format((Locale) null, "%dx%d", width, height);
    }
}
