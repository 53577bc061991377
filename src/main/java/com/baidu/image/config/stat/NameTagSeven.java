/*
 * Exposes this class's lowercased simple name, "nametagseven", as a constant.
 */
package com.baidu.image.config.stat;

public class NameTagSeven {
	public final static String simpleName =  NameTagSeven.class.getSimpleName().toLowerCase();
}
