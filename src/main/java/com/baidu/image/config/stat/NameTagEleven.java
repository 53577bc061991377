/*
 * Exposes this class's lowercased simple name, "nametageleven", as a constant.
 */
package com.baidu.image.config.stat;

public class NameTagEleven {
	public final static String simpleName =  NameTagEleven.class.getSimpleName().toLowerCase();
}
