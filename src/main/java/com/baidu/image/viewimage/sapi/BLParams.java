/*
 * Tags and task numbers that choose a logic object and its task.
 */
package com.baidu.image.viewimage.sapi;

/**
 * 业务逻辑对象的标签和任务号.
 */
public class BLParams {

    /** 公共业务：版本检查、启动配置 */
    public static class CommonParams {
        /**
         * The tag BLFactory matches to build CommonBL; the task numbers below match CommonBL's
         * switch.
         */
        public static final String BL_KEY = "common";
        /** 检查新版本 */
        public static final int TASK_CHECK_UPDATE = 1;
        /** 拉取启动图配置 */
        public static final int TASK_SPLASH = 2;
    }
}
