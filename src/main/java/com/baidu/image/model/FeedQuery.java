/*
 * Holds the query state and collected results for one feed screen. This covers paging position and
 * size, the current tab, the selected tag, filter, sort and subscription info, and lists of tags,
 * terms, atlas pictures and parcelables. The constructor creates all five lists empty and there
 * are no setters for them, so their getters never return null. Callers fill those same lists in
 * place. The public loaded and searching flags are read and written directly.
 */
package com.baidu.image.model;

import android.os.Parcelable;

import com.baidu.image.pagination.RsList;
import com.baidu.image.pagination.TagSelection;
import com.baidu.image.pagination.UserPagedList;
import com.baidu.image.protocol.TagProtocol;
import com.baidu.image.protocol.TermProtocol;
import com.baidu.image.protocol.browsesearchrecommend.SubscribeInfo;

import java.util.ArrayList;
import java.util.List;

public class FeedQuery
{

    public static final Integer TYPE_0 = Integer.valueOf(0);
    public static final Integer TYPE_1 = Integer.valueOf(1);
    public static final Integer TYPE_2 = Integer.valueOf(2);
    public static final Integer TYPE_3 = Integer.valueOf(3);
    private List<AtlasPicModel> atlasPics;
    private int currentTab;
    private RsList filterInfo;
    /**
     * searching starts false on purpose; loaded starts at the Java default of false.
     */
    public boolean loaded;
    private List<Parcelable> parcelables;
    /**
     * pageIndex and pageSize start at 0. Nothing here moves pageIndex forward, so paging code has
     * to set it.
     */
    private int pageIndex;
    private int pageSize;
    public boolean searching;
    private TagSelection sourceInfo;
    private SubscribeInfo subscribeInfo;
    private List<TagModel> tagModels;
    private List<TagProtocol> tagProtocols;
    private List<TermProtocol> termProtocols;
    private UserPagedList userPagedList;

    public FeedQuery()
    {
        searching = false;
        currentTab = 0;
        parcelables = new ArrayList<>();
        tagProtocols = new ArrayList<>();
        termProtocols = new ArrayList<>();
        tagModels = new ArrayList<>();
        atlasPics = new ArrayList<>();
    }

    public List<AtlasPicModel> getAtlasPics()
    {
        return atlasPics;
    }

    public TagSelection getCurrentTagSelection()
    {
        return sourceInfo;
    }

    public RsList getFilterInfo()
    {
        return filterInfo;
    }

    public int getPageIndex()
    {
        return pageIndex;
    }

    public int getPageSize()
    {
        return pageSize;
    }

    /**
     * Creates the list if it is null, so callers always get a non-null list to add to.
     */
    public List<Parcelable> getParcelables()
    {
        if (parcelables == null)
        {
            parcelables = new ArrayList<>();
        }
        return parcelables;
    }

    /**
     * Sort info is kept in the userPagedList field, and the current tag selection in the
     * sourceInfo field. The accessor names differ from the field names.
     */
    public UserPagedList getSortInfo()
    {
        return userPagedList;
    }

    public SubscribeInfo getSubscribeInfo()
    {
        return subscribeInfo;
    }

    public List<TagModel> getTagModels()
    {
        return tagModels;
    }

    public List<TagProtocol> getTagProtocols()
    {
        return tagProtocols;
    }

    public List<TermProtocol> getTermProtocols()
    {
        return termProtocols;
    }

    public void setCurrentTagSelection(TagSelection tagselection)
    {
        sourceInfo = tagselection;
    }

    public void setFilterInfo(RsList rslist)
    {
        filterInfo = rslist;
    }

    public void setPageIndex(int i)
    {
        pageIndex = i;
    }

    public void setPageSize(int i)
    {
        pageSize = i;
    }

    public void setSortInfo(UserPagedList userpagedlist)
    {
        userPagedList = userpagedlist;
    }

    public void setSubscribeInfo(SubscribeInfo subscribeinfo)
    {
        subscribeInfo = subscribeinfo;
    }

}
