/*
 * Exposes a tag constant: the simple class name lowercased, "tagholderj".
 */
package com.baidu.image.b.b;

public class TagHolderJ {

	public static final String tag = TagHolderJ.class.getSimpleName().toLowerCase();
}
