/*
 * Collection of JSONPhotoReplyItem with only the inherited list and status behaviour.
 */
package com.baidu.image.viewimage.model.json;

public class JSONPhotoReplyModel extends JSONCollectionModel<JSONPhotoReplyItem> {

}
