/*
 * Base for message items: adds getters for type and lmid and leaves every JSONDisplayItem method
 * to its subclasses.
 */
package com.baidu.image.viewimage.model.json;

public abstract class JSONMsgDisplayItem implements JSONDisplayItem {
	private Integer type;
	private String lmid;

	public Integer getType() {
		return type;
	}

	public String getLmid() {
		return lmid;
	}
}
