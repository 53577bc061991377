/*
 * Loads the native push engine from the directory HceLibPath reports, the moment an instance is
 * constructed, and logs any failure so construction itself never throws.
 */
package com.melnerio.android.pushclient;

import com.baidu.apollon.log.Logger;
import com.melnerio.android.HceLibPath;

/**
* 库加载器
*/
public class HcePushLibraryLoader {
    public HcePushLibraryLoader() {
        // external library
    	try {
    		Logger.debug("HceManager", "BDHcePushLibraryLoader loac "
    				+ HceLibPath.getInstance().getLibPath());
            System.load(HceLibPath.getInstance().getLibPath()+"/libhce-push.so");
    	} catch (Exception e) {
    		Logger.error("HcePushLibraryLoader", "Failed to load push-engine");
    	} catch (UnsatisfiedLinkError e) {
    		Logger.error("HcePushLibraryLoader", "Failed to load push-engine");
    	}
    }
}
