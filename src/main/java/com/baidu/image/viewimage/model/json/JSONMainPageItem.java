package com.baidu.image.viewimage.model.json;

import java.util.ArrayList;

/**
 * 首页频道配置：data 为频道列表.
 */
public class JSONMainPageItem extends JSONBase {
    ArrayList<JSONChannel> data;

    public ArrayList<JSONChannel> getData() {
        return data;
    }

    /** 一个频道：名称、进入频道用的地址（标签）、图标和默认顺序 */
    public static class JSONChannel {
        String name;
        String url;
        String icon;
        int index;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getIcon() {
            return icon;
        }

        public int getIndex() {
            return index;
        }
    }
}
