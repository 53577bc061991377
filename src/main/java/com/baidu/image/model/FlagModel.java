/*
 * Extends TitledCount with a private selected flag that only has a setter.
 */
package com.baidu.image.model;

public class FlagModel extends TitledCount{

	private boolean selected;

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
