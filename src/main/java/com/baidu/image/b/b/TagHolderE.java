/*
 * Exposes a tag constant: the simple class name lowercased, "tagholdere".
 */
package com.baidu.image.b.b;

public class TagHolderE {

	public static final String tag = TagHolderE.class.getSimpleName().toLowerCase();
}
