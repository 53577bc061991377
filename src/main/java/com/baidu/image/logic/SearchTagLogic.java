/*
 * Holds the search box's tag list and its display text. Changing the tags through replaceTags or
 * addTag recomputes the text by joining the words, while setTagText does the reverse and replaces
 * the tags with one built from the text.
 */
package com.baidu.image.logic;

import com.baidu.image.model.TagModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面搜索框
 * 
 */
public class SearchTagLogic {

    private ArrayList<TagModel> tagModels = new ArrayList<TagModel>();

    private String tagText = null;

    /**
     * 替换数据
     * @param tags
     * @return
     */
    public ArrayList<TagModel> replaceTags(List<TagModel> tags) {
        tagModels.clear();
        tagModels.addAll(tags);
        tagText = joinTags(tagModels);
        // The returned list is the internal one, the same object getTags gives.
        return tagModels;
    }

    /**
     * 添加数据
     * @param model
     */
    public void addTag(TagModel model) {
        tagModels.add(model);
        tagText = joinTags(tagModels);
    }

    /**
     * 设置前台处理的搜含关键字
     * 
     * @param text
     */
    public void setTagText(String text) {
        tagText = text;
        tagModels.clear();
        tagModels.add(new TagModel(text));
    }

    /**
     * 获取前台处理换的搜索文本
     * 
     * @return
     */
    public String getTagText() {
        if (tagText == null) {
            if (tagModels.size() > 0) {
                return joinTags(tagModels);
            }
        } else {
            return tagText;
        }
        // Null only when no text was set and there are no tags.
        return null;
    }

    /**
     * 清空数据
     */
    public void clearTags() {
        tagModels.clear();
        tagText = null;
    }

    public ArrayList<TagModel> getTags() {
        return tagModels;
    }

    /**
     * 拼装所有标签
     * 
     * @return
     */
    private String joinTags(ArrayList<TagModel> tags) {
        // Words are joined with no separator, so "red" and "car" become "redcar".
        StringBuffer tagText = new StringBuffer();
        for (TagModel tag : tags) {
            tagText.append(tag.getWord());
        }
        return tagText.toString();
    }
}
