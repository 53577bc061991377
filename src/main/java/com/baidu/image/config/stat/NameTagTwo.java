/*
 * Exposes this class's lowercased simple name, "nametagtwo", as a constant.
 */
package com.baidu.image.config.stat;

public class NameTagTwo {
	public final static String simpleName =  NameTagTwo.class.getSimpleName().toLowerCase();
}
