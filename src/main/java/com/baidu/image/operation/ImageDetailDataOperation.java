/*
 * Reads the current atlas pictures from the given source, wraps them in a list model and posts it.
 */
package com.baidu.image.operation;

import com.baidu.image.controller.AtlasPicSource;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.model.AtlasPicListModel;
import com.baidu.image.model.AtlasPicModel;

import java.util.List;

/***
 * 图片详情数据迭代
 *  
 */
public class ImageDetailDataOperation extends NormalOperation{
	private AtlasPicSource dataIterator;
	

	public ImageDetailDataOperation(AtlasPicSource dataIterator) {
		this.dataIterator = dataIterator;
	}

	@Override
	protected boolean doWork() {
		List<AtlasPicModel> atlasPics = dataIterator.getAtlasPics();
		// Nothing is posted when the source returns null or an empty list, but the method still
		// returns true.
		if (atlasPics != null && atlasPics.size() > 0) {
			AtlasPicListModel atlasPicListModel = new AtlasPicListModel();
			atlasPicListModel.setPics(atlasPics);
			postTaggedEvent(atlasPicListModel);
		}
		return true;
	}

	@Override
	public String getTag() {
		return "ImageDetailDataIteratorOperation";
	}
}
