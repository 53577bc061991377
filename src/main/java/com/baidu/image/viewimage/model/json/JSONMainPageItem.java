/*
 * Home-page index response; cms_content is JSON text needing a second parse.
 */
package com.baidu.image.viewimage.model.json;

/**
 * 首页配置，即首页索引：data.cms_content 为各栏目（频道）及其分类的 JSON 文本.
 */
public class JSONMainPageItem extends JSONBase {
    JSONContent data;

    /** 内容管理系统下发的文本 */
    public static class JSONContent {
        String cms_content;
    }
}
