/*
 * Exposes this class's lowercased simple name, "nametageight", as a constant.
 */
package com.baidu.image.config.stat;

public class NameTagEight {
	public final static String simpleName =  NameTagEight.class.getSimpleName().toLowerCase();
}
