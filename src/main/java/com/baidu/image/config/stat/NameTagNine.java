/*
 * Exposes this class's lowercased simple name, "nametagnine", as a constant.
 */
package com.baidu.image.config.stat;

public class NameTagNine {
	public final static String simpleName =  NameTagNine.class.getSimpleName().toLowerCase();
}
