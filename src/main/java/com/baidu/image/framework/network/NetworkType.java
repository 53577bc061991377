/*
 * Names the network states the framework tells apart, in a fixed declared order.
 */
package com.baidu.image.framework.network;

public enum NetworkType {
	broken,
	unknown,
	cmnet,
	cmwap,
	wifi,
	;
}
