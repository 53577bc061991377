/*
 * Location tags for statistics events; the nested classes turn their own names into lowercase
 * values.
 */
package com.baidu.image.config;

/**
 * 统计事件的位置标记，取值为小写的类名，与config.stat下的NameTag一致
 */
public class TrackLocation {

    /**
     * Plain literal, not derived from a class name.
     */
    public final static String EVENT_HOME = "home";

    public static class FACE {
        /**
         * Yields "face"; TAGS_NAME and NOT_TAGS_NAME yield "tags_name" and "not_tags_name".
         */
        public final static String NAME = FACE.class.getSimpleName().toLowerCase();
    }

    public static class TAGS_NAME {
        public final static String NAME = TAGS_NAME.class.getSimpleName().toLowerCase();
    }

    public static class NOT_TAGS_NAME {
        public final static String NAME = NOT_TAGS_NAME.class.getSimpleName().toLowerCase();
    }
}
