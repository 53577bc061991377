/*
 * Exposes a tag constant: the simple class name lowercased, "tagholderg".
 */
package com.baidu.image.b.b;

public class TagHolderG {

	public static final String tag = TagHolderG.class.getSimpleName().toLowerCase();
}
