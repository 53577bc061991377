/*
 * Exposes this class's lowercased simple name, "nametagten", as a constant.
 */
package com.baidu.image.config.stat;

public class NameTagTen {
	public final static String simpleName =  NameTagTen.class.getSimpleName().toLowerCase();
}
