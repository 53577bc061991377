/*
 * Lists images similar to a recognised one. It builds its URL from the filter through
 * ImageListController.stuListUrl and parses responses as JSONSTUListModel. Each successful parse
 * also keeps the server's keyword, which getGuessResult returns, and every item gets the shared
 * click listener.
 */
package com.baidu.image.viewimage.controller;

import android.content.Context;
import android.os.Handler;

import com.baidu.image.viewimage.model.STUInfoImageListItem;
import com.baidu.image.viewimage.model.STUListFilter;
import com.baidu.image.viewimage.model.json.JSONCollectionModel;
import com.baidu.image.viewimage.model.json.JSONSTUListItem;
import com.baidu.image.viewimage.model.json.JSONSTUListModel;

/**
 * 识图的相似图片, 每条带来源网页: 按 filter 的 querySign 和 tn 取; getGuessResult 为服务端对图片内容的猜测.
 */
public class SearchImageController extends ImageListController.ResultImageList<JSONSTUListItem, STUInfoImageListItem> {
    private final STUListFilter filter;
    private final STUInfoImageListItem.OnItemClickListener listener;
    /**
     * This stays null until a page parses successfully. A failed parse leaves the value from the
     * last good page in place.
     */
    private String guessResult;

    SearchImageController(Context context, Handler handler, STUListFilter filter,
            STUInfoImageListItem.OnItemClickListener listener) {
        super(context, handler, JSONSTUListModel.class);
        this.filter = filter;
        this.listener = listener;
    }

    public String getGuessResult() {
        return guessResult;
    }

    @Override
    String buildUrl() {
        return ImageListController.stuListUrl(this, filter);
    }

    @Override
    public JSONCollectionModel<JSONSTUListItem> parseModel(String jsonResult) {
        JSONCollectionModel<JSONSTUListItem> model = super.parseModel(jsonResult);
        if (model != null) {
            // The cast relies on the base class parsing into JSONSTUListModel, the class handed to
            // it in the constructor.
            guessResult = ((JSONSTUListModel) model).getKeyword();
        }
        return model;
    }

    @Override
    public STUInfoImageListItem createItem(JSONSTUListItem jsonItem, int position) {
        return new STUInfoImageListItem(jsonItem, position, listener);
    }
}
