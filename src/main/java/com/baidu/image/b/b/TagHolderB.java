/*
 * Exposes a tag constant: the simple class name lowercased, "tagholderb".
 */
package com.baidu.image.b.b;

public class TagHolderB {

	public static final String tag = TagHolderB.class.getSimpleName().toLowerCase();
}
