/*
 * Exposes a tag constant: the simple class name lowercased, "tagholderi".
 */
package com.baidu.image.b.b;

public class TagHolderI {

	public static final String tag = TagHolderI.class.getSimpleName().toLowerCase();
}
