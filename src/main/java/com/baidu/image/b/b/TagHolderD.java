/*
 * Exposes a tag constant: the simple class name lowercased, "tagholderd".
 */
package com.baidu.image.b.b;

public class TagHolderD {

	public static final String tag = TagHolderD.class.getSimpleName().toLowerCase();
}
