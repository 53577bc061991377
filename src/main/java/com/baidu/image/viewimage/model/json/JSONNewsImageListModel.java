/*
 * Collection of JSONNewsImageItem sets, adding nothing to JSONCollectionModel.
 */
package com.baidu.image.viewimage.model.json;

public class JSONNewsImageListModel extends JSONCollectionModel<JSONNewsImageItem> {
}
