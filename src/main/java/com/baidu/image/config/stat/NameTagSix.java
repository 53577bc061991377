/*
 * Exposes this class's lowercased simple name, "nametagsix", as a constant.
 */
package com.baidu.image.config.stat;

public class NameTagSix {
	public final static String simpleName =  NameTagSix.class.getSimpleName().toLowerCase();
}
