/*
 * Fetches one image's comments a page at a time for the list machinery in DataSetController.
 * createRequest puts every parameter into the URL query string for the next page. parseModel turns
 * the JSON into a JSONPhotoReplyModel, and createItem wraps each JSON entry as a PhotoReplyItem.
 * The paging position and page size come from the base class, and parsed items are kept in the
 * MidOrderModel set up in the constructor.
 */
package com.baidu.image.viewimage.controller;

import android.content.Context;
import android.os.Handler;

import com.baidu.image.viewimage.ImageUrlConfig;
import com.baidu.image.viewimage.model.MidOrderModel;
import com.baidu.image.viewimage.model.PhotoReplyItem;
import com.baidu.image.viewimage.model.json.JSONCollectionModel;
import com.baidu.image.viewimage.model.json.JSONPhotoReplyItem;
import com.baidu.image.viewimage.model.json.JSONPhotoReplyModel;
import com.baidu.net.HttpCallBack;
import com.baidu.net.HttpUtils;
import com.baidu.net.NetRequest;
import com.google.gson.Gson;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 一张图片的评论列表, 按页取; tag 为图片所在频道, 为空时不带.
 */
public class PhotoCommentController extends DataSetController<JSONPhotoReplyItem, PhotoReplyItem> {
    /** 评论列表接口 */
    static final String COMMENT_LIST_URL = ImageUrlConfig.API_BASE_URL + "/comment/list";
    /** 头像边长 (px) */
    private static final int AVATAR_WIDTH = 80;

    final String picId;
    final String tag;

    public PhotoCommentController(Context context, Handler handler, String picId, String tag) {
        super(context, handler);
        this.picId = picId;
        this.tag = tag;
        collectionModel = new MidOrderModel<PhotoReplyItem>();
    }

    @Override
    public NetRequest createRequest(HttpCallBack callBack) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("image_id", picId));
        // A null tag drops the parameter entirely, which is how RelatedCommentController asks for
        // comments across all channels.
        if (tag != null) {
            params.add(new BasicNameValuePair("tag", tag));
        }
        // pn and rn come from the base class's paging state, so the same controller yields
        // successive pages as the list advances.
        params.add(new BasicNameValuePair("pn", String.valueOf(getReqStartNo())));
        params.add(new BasicNameValuePair("rn", String.valueOf(getPageSize())));
        return new NetRequest(COMMENT_LIST_URL + "?" + HttpUtils.buildQuery(params), callBack);
    }

    @Override
    public JSONCollectionModel<JSONPhotoReplyItem> parseModel(String jsonResult) {
        try {
            // Any exception from Gson, such as one on malformed JSON, is turned into a null model
            // instead of propagating.
            return new Gson().fromJson(jsonResult, JSONPhotoReplyModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public PhotoReplyItem createItem(JSONPhotoReplyItem jsonItem, int position) {
        return new PhotoReplyItem(jsonItem, AVATAR_WIDTH);
    }

    @Override
    public void onContentLoaded() {
    }
}
