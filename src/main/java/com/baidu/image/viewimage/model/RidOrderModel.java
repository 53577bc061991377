/*
 * Reply collection that pages by reply id and can delete a reply by its id.
 */
package com.baidu.image.viewimage.model;

import android.text.TextUtils;

import com.baidu.image.viewimage.controller.CollectionModel;

public class RidOrderModel<T extends PhotoReplyItem> extends CollectionModel<T> {
    public RidOrderModel() {
        super();
    }

    /**
     * The next page starts after the last held reply's rid; an empty collection yields null.
     */
    @Override
    public String getOrderedNextId() {
        PhotoReplyItem item = (PhotoReplyItem) getLastItem();
        return item == null ? null : item.getRid();
    }

    /**
     * Removes only the first reply whose rid matches, null matching null; with no match the list
     * is left unchanged.
     */
    public void removeReply(String rid) {
        int size = getTotalCount();
        int i = 0;
        for (; i < size; i++) {
            if (TextUtils
                    .equals(rid, ((PhotoReplyItem) getItemAt(i)).getRid())) {
                break;
            }
        }

        if (i < size) {
            removeListItem(i);
        }
    }
}
