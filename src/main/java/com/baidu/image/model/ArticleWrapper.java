/*
 * Pairs an ArticleInfo with a label list that starts empty; getLabels returns that same list, so
 * callers fill it in place.
 */
package com.baidu.image.model;

import java.util.ArrayList;
import java.util.List;

public class ArticleWrapper {

    private ArticleInfo info;

    private boolean loaded = false;

    private List<CharSequence> labels = new ArrayList<>();

    public ArticleInfo getInfo() {
        return info;
    }

    public void setInfo(ArticleInfo info) {
        this.info = info;
    }

    public List<CharSequence> getLabels() {
        return labels;
    }
}
