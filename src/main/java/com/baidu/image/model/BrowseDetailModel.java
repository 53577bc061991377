/*
 * Carries the result of a browse-detail request: a title, a total count and a list of items. Each
 * item pairs a picture id with its detail data. Only the items and the total have getters; the
 * title can only be set.
 */
package com.baidu.image.model;

import com.baidu.image.protocol.browsedetail.PicDetailData;

import java.util.List;

public class BrowseDetailModel
{
    /**
     * Pairs a picture id with its fetched detail so the two travel together in the items list.
     */
    public static class PicDetailItem
    {

        private PicDetailData picDetail;
        private String picId;

        public PicDetailData getPicDetail()
        {
            return picDetail;
        }

        public String getPicId()
        {
            return picId;
        }

        public void setPicDetail(PicDetailData picdetaildata)
        {
            picDetail = picdetaildata;
        }

        public void setPicId(String s)
        {
            picId = s;
        }

        public PicDetailItem()
        {
        }
    }


    private List<PicDetailItem> items;
    private int total;
    private String title;

    public BrowseDetailModel()
    {
    }

    public List<PicDetailItem> getItems()
    {
        return items;
    }

    public int getTotal()
    {
        return total;
    }

    public void setItems(List<PicDetailItem> list)
    {
        items = list;
    }

    public void setTitle(String s)
    {
        title = s;
    }

    public void setTotal(int i)
    {
        total = i;
    }
}
