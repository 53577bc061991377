/*
 * Feeds the image-detail pager adapter. One ImageDetailDataOperation is built over the
 * AtlasPicSource and bound to this presenter, refresh runs it, and onEvent passes the resulting
 * picture list to the adapter.
 */
package com.baidu.image.presenter;

import com.baidu.image.adapter.ImageDetailFragmentAdapter;
import com.baidu.image.controller.AtlasPicSource;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.model.AtlasPicListModel;
import com.baidu.image.operation.ImageDetailDataOperation;

public class ImageDetailAdapterPresenter extends EventSubscriber<Object> {
    private ImageDetailFragmentAdapter adapter;
    private AtlasPicSource controller;
    private ImageDetailDataOperation loader;

    public ImageDetailAdapterPresenter(ImageDetailFragmentAdapter adapter, AtlasPicSource controller) {
        this.adapter = adapter;
        this.controller = controller;
        // The loader and its binding are created once and then reused by every refresh call.
        loader = new ImageDetailDataOperation(this.controller);
        loader.bindRequester(this);
    }

    @Override
    protected void onEvent(Object response) {
        // The response must be an AtlasPicListModel; any other type throws a ClassCastException.
        AtlasPicListModel list = (AtlasPicListModel) response;
        adapter.setPicList(list);
        adapter.notifyDataSetChanged();
    }

    public void refresh() {
        loader.execute();
    }
}
