/*
 * Exposes this class's lowercased simple name, "nametagfive", as a constant.
 */
package com.baidu.image.config.stat;

public class NameTagFive {
	public final static String simpleName =  NameTagFive.class.getSimpleName().toLowerCase();
}
