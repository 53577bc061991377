// Stand-in for the IM service SDK (IMPlusSDK), not in the tree and served by no registry: an in-memory replacement.
package com.baidu.imc;

import android.content.Context;

import com.baidu.imc.client.ImpClient;

/**
 * Entry point: init once, then every caller shares the one client.
 */
public class IMPlusSDK {
    private static ImpClient client;

    public static synchronized void init(String appKey, Context context) {
        if (client == null) {
            client = new ImpClient();
        }
    }

    public static synchronized ImpClient getImpClient() {
        return client;
    }
}
