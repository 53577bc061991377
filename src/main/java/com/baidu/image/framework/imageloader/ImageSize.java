/*
 * Immutable width-and-height pair used as a decode size limit, hashed from both fields.
 */
package com.baidu.image.framework.imageloader;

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
        // A null Locale applies no localization, so 1080 by 1920 prints as 1080x1920.
        return String.format((Locale) null, "%dx%d", width, height);
    }
}
