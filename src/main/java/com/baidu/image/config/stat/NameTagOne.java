/*
 * Exposes this class's lowercased simple name, "nametagone", as a constant.
 */
package com.baidu.image.config.stat;

public class NameTagOne {
	public final static String simpleName =  NameTagOne.class.getSimpleName().toLowerCase();
}
