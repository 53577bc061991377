/*
 * Exposes a tag constant: the simple class name lowercased, "tagholderf".
 */
package com.baidu.image.b.b;

public class TagHolderF {

	public static final String tag = TagHolderF.class.getSimpleName().toLowerCase();
}
