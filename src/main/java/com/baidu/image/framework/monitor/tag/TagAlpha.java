package com.baidu.image.framework.monitor.tag;

public class TagAlpha {
    /**
     * The lowercased simple class name, "tagalpha", serves as a constant tag value.
     */
    public static final String tag = TagAlpha.class.getSimpleName().toLowerCase();
}
