/*
 * Exposes a tag constant: the simple class name lowercased, "tagholderc".
 */
package com.baidu.image.b.b;

public class TagHolderC {

    public static final String tag = TagHolderC.class.getSimpleName().toLowerCase();
}
