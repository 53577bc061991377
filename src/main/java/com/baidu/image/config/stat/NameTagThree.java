/*
 * Exposes this class's lowercased simple name, "nametagthree", as a constant.
 */
package com.baidu.image.config.stat;

public class NameTagThree {
	public final static String simpleName =  NameTagThree.class.getSimpleName().toLowerCase();
}
