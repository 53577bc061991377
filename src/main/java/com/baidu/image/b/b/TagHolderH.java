/*
 * Exposes a tag constant: the simple class name lowercased, "tagholderh".
 */
package com.baidu.image.b.b;

public class TagHolderH {

	public static final String tag = TagHolderH.class.getSimpleName().toLowerCase();
}
