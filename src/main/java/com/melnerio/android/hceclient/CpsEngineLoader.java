/*
 * Loading the engine's native library is a side effect of construction. The path comes from
 * HceLibPath, so setLibPath must have run first, and a load failure is only logged and never
 * rethrown.
 */
package com.melnerio.android.hceclient;

import com.baidu.apollon.utils.LogUtil;
import com.melnerio.android.HceLibPath;

class CpsEngineLoader {

    public CpsEngineLoader() {
        try {
            LogUtil.print("CPLibraryLoader"," load cps-engine start");
            LogUtil.log("HceManager", "BDHceLibraryLoader load " + HceLibPath.getInstance().getLibPath());
            System.load(HceLibPath.getInstance().getLibPath()  + "/libhce-engine.so");
            LogUtil.print("CPLibraryLoader","load cps-engine end");
        } catch (Exception | UnsatisfiedLinkError e) {
            LogUtil.print("CPLibraryLoader","Failed to load cps-engine");
        }
    }
}
