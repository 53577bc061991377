package com.baidu.image.viewimage.controller;

import android.content.Context;
import android.os.Handler;

import com.baidu.image.viewimage.ImageUrlConfig;
import com.baidu.image.viewimage.model.ImageListFilter;
import com.baidu.image.viewimage.model.ImageListItem;
import com.baidu.image.viewimage.model.MidOrderModel;
import com.baidu.image.viewimage.model.json.JSONCollectionModel;
import com.baidu.image.viewimage.model.json.JSONHallListModel;
import com.baidu.image.viewimage.model.json.JSONWallListItem;
import com.baidu.net.HttpCallBack;
import com.baidu.net.HttpUtils;
import com.baidu.net.NetRequest;
import com.google.gson.Gson;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道图片列表的数据集. 最近创建的数据集由 getDataSet 取得，列表页与大图页共用它.
 */
public class ImageListController {
    /** 频道图片列表接口 */
    static final String CHANNEL_LIST_URL = ImageUrlConfig.API_BASE_URL + "/channel";

    private static ImageListController sInstance;

    private DataSetController<?, ?> currentDataSet;

    public static synchronized ImageListController getInstance() {
        if (sInstance == null) {
            sInstance = new ImageListController();
        }
        return sInstance;
    }

    public DataSetController<?, ?> getDataSet() {
        return currentDataSet;
    }

    /**
     * 按 filter 的频道标签分页取图片，结果以消息发给 handler.
     */
    public DataSetController<JSONWallListItem, ImageListItem> createController(Context context,
            Handler handler, ImageListFilter filter) {
        ChannelImageList dataSet = new ChannelImageList(context, handler, filter);
        currentDataSet = dataSet;
        return dataSet;
    }

    /**
     * 一个频道的图片列表：tag1、tag2、tag3、flags 取自筛选条件，pn 为起始序号，rn 为每页条数.
     */
    static class ChannelImageList extends DataSetController<JSONWallListItem, ImageListItem> {
        final ImageListFilter filter;

        ChannelImageList(Context context, Handler handler, ImageListFilter filter) {
            super(context, handler);
            this.filter = filter;
            collectionModel = new MidOrderModel<ImageListItem>();
        }

        String buildUrl() {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            addParam(params, "tag1", filter.getTag1());
            addParam(params, "tag2", filter.getTag2());
            addParam(params, "tag3", filter.getTag3());
            addParam(params, "flags", filter.getFlags());
            addParam(params, "f_id", filter.getId());
            params.add(new BasicNameValuePair("pn", String.valueOf(getReqStartNo())));
            params.add(new BasicNameValuePair("rn", String.valueOf(getPageSize())));
            return CHANNEL_LIST_URL + "?" + HttpUtils.buildQuery(params);
        }

        private static void addParam(List<NameValuePair> params, String name, String value) {
            if (value != null && value.length() > 0) {
                params.add(new BasicNameValuePair(name, value));
            }
        }

        @Override
        public NetRequest createRequest(HttpCallBack callBack) {
            return new NetRequest(buildUrl(), callBack);
        }

        @Override
        public JSONCollectionModel<JSONWallListItem> parseModel(String jsonResult) {
            try {
                return new Gson().fromJson(jsonResult, JSONHallListModel.class);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public ImageListItem createItem(JSONWallListItem jsonItem, int position) {
            return new ImageListItem(jsonItem, position);
        }

        @Override
        public void onContentLoaded() {
        }
    }
}
