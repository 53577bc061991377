/*
 * Specializes CollectionModel so the next-page id is the mid of the last item held.
 */
package com.baidu.image.viewimage.model;

import com.baidu.image.viewimage.controller.CollectionModel;
import com.baidu.image.viewimage.controller.CollectionModel.DataOrder;

public class MidOrderModel<T extends DisplayItem> extends CollectionModel<T> {
    public MidOrderModel(CollectionModel<T> copy) {
        // Copies an existing model, passing DataOrder.TOP_TOP and false to the parent constructor.
        super(copy, DataOrder.TOP_TOP, false);
    }

    public MidOrderModel() {
    }

    @Override
    public String getOrderedNextId() {
        T lastItem = getLastItem();
        // Returns null when getLastItem gives null.
        return lastItem != null ? lastItem.getMid() : null;
    }
}
