/*
 * Constructing a holder constructs the loader, which loads the native push library.
 */
package com.melnerio.android.pushclient;

public class PushLibraryHolder {
	private HcePushLibraryLoader loader = new HcePushLibraryLoader();
}
