package com.baidu.image.framework.monitor.tag;

public class TagBeta {
    /**
     * The lowercased simple class name, "tagbeta", serves as a constant tag value.
     */
    public static final String tag = TagBeta.class.getSimpleName().toLowerCase();
}
