/*
 * Exposes this class's lowercased simple name, "nametagfour", as a constant.
 */
package com.baidu.image.config.stat;

public class NameTagFour {
	public final static String simpleName =  NameTagFour.class.getSimpleName().toLowerCase();
}
