/*
 * Holds the results of one browse reply. Scalars are set through setters, but no getters for them
 * are shown. Each list getter returns the live list, so the parser fills it directly, and paged
 * logics can only be appended. Every list starts empty rather than null.
 */
package com.baidu.image.model;

import android.os.Parcelable;

import com.baidu.image.logic.PagedDataLogic;
import com.baidu.image.protocol.TagProtocol;
import com.baidu.image.protocol.TermProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * What a browse reply fills in: pictures (with an activity model first when there is one), their
 * atlas models, tags, terms and the paged sections.
 */
public class BrowseDataModel {

    /**
     * Public flags set by whoever fills the model; the class itself never changes them.
     */
    public boolean hasData;

    public boolean picListEmpty;

    private int totalNum;
    private int picCount;
    private int trustDomainFlag;
    private int seNum;
    private String recomTags;
    private List<TagProtocol> tagList = new ArrayList<TagProtocol>();
    /**
     * The element type is Parcelable, not a picture type, so other Parcelable models can share
     * this list.
     */
    private List<Parcelable> picList = new ArrayList<Parcelable>();
    private List<AtlasPicModel> atlasPicList = new ArrayList<AtlasPicModel>();
    private List<TagModel> seTags = new ArrayList<TagModel>();
    private List<TermProtocol> termList = new ArrayList<TermProtocol>();
    /**
     * Only addPagedLogic touches this list; nothing here reads or clears it.
     */
    private List<PagedDataLogic<?>> pagedLogics = new ArrayList<PagedDataLogic<?>>();

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public void setTrustDomainFlag(int trustDomainFlag) {
        this.trustDomainFlag = trustDomainFlag;
    }

    public void setSeNum(int seNum) {
        this.seNum = seNum;
    }

    public void setRecomTags(String recomTags) {
        this.recomTags = recomTags;
    }

    public List<TagProtocol> getTagList() {
        return tagList;
    }

    public List<Parcelable> getPicList() {
        return picList;
    }

    public List<AtlasPicModel> getAtlasPicList() {
        return atlasPicList;
    }

    public List<TagModel> getSeTags() {
        return seTags;
    }

    public List<TermProtocol> getTermList() {
        return termList;
    }

    public void addPagedLogic(PagedDataLogic<?> logic) {
        pagedLogics.add(logic);
    }
}
