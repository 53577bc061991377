/*
 * Pairs a ChatMessage with an int index in two public mutable fields.
 */
package com.baidu.image.viewdata;

import com.baidu.image.model.ChatMessage;

public class IndexedItem {
	
	public int index;
	public ChatMessage item;
	
}
