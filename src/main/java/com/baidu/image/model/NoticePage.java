/*
 * Tracks one paged list of notices: the loaded items, the current page index, whether more pages
 * remain and whether a refresh is running. It starts at page 0 with an empty item list, no more
 * pages and no refresh in progress. The title is set to an empty string and has no accessor here.
 */
package com.baidu.image.model;

import java.util.ArrayList;

public class NoticePage
{

    private ArrayList<NoticeModel> items;
    private boolean hasMore;
    private int pageIndex;
    private boolean refreshing;
    private String title;

    public NoticePage()
    {
        pageIndex = 0;
        title = "";
        hasMore = false;
        items = new ArrayList<>();
        refreshing = false;
    }

    public ArrayList<NoticeModel> getItems()
    {
        return items;
    }

    public int getPageIndex()
    {
        return pageIndex;
    }

    public boolean hasMore()
    {
        return hasMore;
    }

    public boolean isRefreshing()
    {
        return refreshing;
    }

    public void setHasMore(boolean flag)
    {
        hasMore = flag;
    }

    public void setItems(ArrayList<NoticeModel> arraylist)
    {
        items = arraylist;
    }

    public void setPageIndex(int i)
    {
        pageIndex = i;
    }

    public void setRefreshing(boolean flag)
    {
        refreshing = flag;
    }
}
