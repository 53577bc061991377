/*
 * Wraps an ok flag; resultOk reads a missing flag as false.
 */
package com.baidu.image.viewimage.model.json;

public class JSONCommentBase {
	Boolean ok;

	public boolean resultOk() {
		return ok == null ? false : ok;
	}
}
