package com.baidu.image.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures a detail pager pages through.
 */
public class PicListModel {

    private List<AtlasPicModel> picList = new ArrayList<AtlasPicModel>();

    public List<AtlasPicModel> getPicList() {
        return picList;
    }

    public void setPicList(List<AtlasPicModel> picList) {
        this.picList = picList;
    }

    public AtlasPicModel getPic(int position) {
        return picList.get(position);
    }

    public int size() {
        return picList.size();
    }

    /**
     * Takes the pictures of the given model in place of these.
     */
    public void update(PicListModel models) {
        this.picList = models.getPicList();
    }
}
