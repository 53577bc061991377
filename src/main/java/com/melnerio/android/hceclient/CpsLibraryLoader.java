/*
 * Class initialization logs start and end messages for the engine load; each instance creates its
 * own CpsEngineLoader.
 */
package com.melnerio.android.hceclient;

import android.util.Log;

class CpsLibraryLoader {

	private CpsEngineLoader engine = new CpsEngineLoader();

	static {
		try {
			Log.d("CPLibraryLoader", " load cps-engine start");
			Log.d("CPLibraryLoader", "load cps-engine end");
		} catch (Exception ex) {
			Log.d("CPLibraryLoader", "Failed to load cps-engine");
		}
	}

}
