/*
 * Exposes a tag constant: the simple class name lowercased, "tagholdera2".
 */
package com.baidu.image.b.b;

public class TagHolderA2 {

	public static final String tag = TagHolderA2.class.getSimpleName().toLowerCase();
}
