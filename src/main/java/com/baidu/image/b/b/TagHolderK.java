/*
 * Exposes a tag constant: the simple class name lowercased, "tagholderk".
 */
package com.baidu.image.b.b;

public class TagHolderK {

	public static final String tag = TagHolderK.class.getSimpleName().toLowerCase();
}
