package com.baidu.image.framework.imageloader;

import android.graphics.Bitmap;

/**
 * Plain holder of one view page's state; nothing here checks or locks the fields, so callers keep
 * them consistent.
 */
public class PageInfo {

	private int index;
	private int priority;
	private boolean recycled;
	private Bitmap bitmap;
	private Object tag;
	
	// get index of view page
	public int getIndex() {
		return index;
	}

	// set index to view page
	public void setIndex(int index) {
		this.index = index;
	}

	// get priority of view page
	public int getPriority() {
		return priority;
	}

	// set page priority
	public void setPriority(int priority) {
		this.priority = priority;
	}

	// get recycled
	public boolean getRecycled(){
		return recycled;
	}
	
	// set recycled
	public void setRecycled(boolean recycled){
		this.recycled = recycled;
	}
	
	// get page's bitmap
	public Bitmap getBitmap() {
		return bitmap;
	}

	// set page's bitmap
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	// set tag
	public void setTag(Object tag){
		this.tag = tag;
	}
}
