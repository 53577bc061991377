/*
 * Read interface shared by displayable items: description, ids, image and download URLs, width,
 * height, text and creation time.
 */
package com.baidu.image.viewimage.model.json;

public interface JSONDisplayItem {
	String getImgDiscript();

	String getMid();

	String getUid();

	String getImageURL();

	String getDownloadURL();

	int getWidth();

	int getHeight();

	String getContent();

	String getCreateTime();

}
