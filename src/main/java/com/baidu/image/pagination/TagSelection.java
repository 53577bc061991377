/*
 * Tracks the tags the user selected, together with a cached text form made by joining the tags'
 * words with no separator. Each mutator keeps the text in step with the list, except setSingleTag,
 * which stores the given name directly.
 */
package com.baidu.image.pagination;

import com.baidu.image.model.TagModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择的标签
 */
public class TagSelection {
    private ArrayList<TagModel> tags;
    private String text;

    public TagSelection() {
        tags = new ArrayList<TagModel>();
        text = null;
    }

    /**
     * Returns the internal list itself, so a caller that changes it bypasses the text cache.
     */
    public ArrayList<TagModel> replaceTags(List<TagModel> replace) {
        tags.clear();
        tags.addAll(replace);

        text = joinTags(tags);

        return tags;
    }

    public void addTag(TagModel newTag) {
        tags.add(newTag);

        text = joinTags(tags);
    }

    /**
     * The text is the raw name, and the list holds one TagModel built from it.
     */
    public void setSingleTag(String tagName) {
        text = tagName;
        tags.clear();
        tags.add(new TagModel(text));
    }

    public String getText() {
        // A null text is rebuilt from the tags on demand, and stays null when there are no tags.
        if (text == null)
            return tags.size() > 0 ?
                joinTags(tags) : null;

        return text;
    }

    public void clearTags() {
        tags.clear();
        text = null;
    }

    public ArrayList<TagModel> getTags() {
        return tags;
    }

    /**
     * 将关联标签转换成字符串
     */
    private String joinTags(ArrayList<TagModel> tags) {
        StringBuffer tagResult = new StringBuffer();
        // Words are joined with no separator; for example, "cat" and "dog" give "catdog".
        for (TagModel model : tags)
            tagResult.append(model.getWord());

        return tagResult.toString();
    }
}
