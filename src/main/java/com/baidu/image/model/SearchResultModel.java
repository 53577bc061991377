/*
 * Holds the state of one search: keyword, sort type, recommended tags, paging numbers, the
 * paged-list helpers for tags, users, albums and details, and several result lists. The list
 * getters return the stored lists themselves, so callers fill and clear them in place. Nothing
 * here changes state on its own; callers set every value through the setters and public fields.
 */
package com.baidu.image.model;

import android.os.Parcelable;

import com.baidu.image.logic.RsPagedList;
import com.baidu.image.logic.TagModelList;
import com.baidu.image.logic.TagPagedList;
import com.baidu.image.logic.UserInfoPagedList;
import com.baidu.image.protocol.TagProtocol;
import com.baidu.image.protocol.TermProtocol;
import com.baidu.image.protocol.browsesearchrecommend.SubscribeInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchResultModel {
    /**
     * Load state codes 0 to 3 are declared here, but no field of this class stores a state.
     */
    public static final Integer STATE_IDLE = 0;
    public static final Integer STATE_LOADING = 1;
    public static final Integer STATE_LOADED = 2;
    public static final Integer STATE_ERROR = 3;
    /**
     * fromCache and finished are public with no accessors and are set directly by callers;
     * listLogic is public and also has a getter and setter.
     */
    public boolean fromCache = false;
    public TagPagedList listLogic;
    public boolean finished;
    private UserInfoPagedList tagLogic;
    private RsPagedList albumLogic;
    private TagModelList detailLogic;
    private String keyword;
    private int sortType;
    /**
     * recomTags can be set but has no getter here.
     */
    private String recomTags;
    /**
     * Paging starts at page 0; pageSize and totalCount stay 0 until set.
     */
    private int currentPage = 0;
    private int pageSize;
    private int totalCount;

    /**
     * Each result list is created up front and has no setter, so getItems is the only getter that
     * guards against null.
     */
    private List<Parcelable> items = new ArrayList<Parcelable>();
    private List<TagProtocol> tagProtocols = new ArrayList<TagProtocol>();
    private List<TermProtocol> termProtocols = new ArrayList<TermProtocol>();
    private List<TagModel> tagModels = new ArrayList<TagModel>();
    private List<AtlasPicModel> atlasPics = new ArrayList<AtlasPicModel>();
    private SubscribeInfo subscribeInfo;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setRecomTags(String recomTags) {
        this.recomTags = recomTags;
    }

    public UserInfoPagedList getTagLogic() {
        return tagLogic;
    }

    public TagPagedList getListLogic() {
        return listLogic;
    }

    public void setListLogic(TagPagedList rsLogic) {
        this.listLogic = rsLogic;
    }

    public TagModelList getDetailLogic() {
        return detailLogic;
    }

    public void setDetailLogic(TagModelList detailLogic) {
        this.detailLogic = detailLogic;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setTagLogic(UserInfoPagedList tagLogic) {
        this.tagLogic = tagLogic;
    }

    public void setAlbumLogic(RsPagedList albumLogic) {
        this.albumLogic = albumLogic;
    }

    public RsPagedList getAlbumLogic() {
        return albumLogic;
    }

    public int getPageSize() {
        return pageSize;
    }

    public SubscribeInfo getSubscribeInfo() {
        return subscribeInfo;
    }

    public void setSubscribeInfo(SubscribeInfo subscribeInfo) {
        this.subscribeInfo = subscribeInfo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Returns the live list, so changes made by callers are kept in this model.
     */
    public List<TagModel> getTagModels() {
        return tagModels;
    }

    public List<TagProtocol> getTagProtocols() {
        return tagProtocols;
    }

    public List<TermProtocol> getTermProtocols() {
        return termProtocols;
    }

    public List<Parcelable> getItems() {
        // Recreates an empty list if items is null, so callers always get a list they can add to.
        if (items == null) {
            items = new ArrayList<Parcelable>();
        }
        return items;
    }

    public List<AtlasPicModel> getAtlasPics() {
        return atlasPics;
    }

}
