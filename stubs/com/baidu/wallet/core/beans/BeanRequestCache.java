// Stand-in for the vendor's wallet SDK (com.baidu.wallet parts not in the tree), which no registry
// serves; balance, personal and hce under src/main/java are the project's own. No wallet server is
// reached: every request fails as if offline, so nothing is paid.
package com.baidu.wallet.core.beans;

import java.util.HashMap;
import java.util.Map;

/** Requests kept between screens by key. */
public class BeanRequestCache {
    private static final BeanRequestCache INSTANCE = new BeanRequestCache();

    private final Map<String, Object> requests = new HashMap<String, Object>();

    public static BeanRequestCache getInstance() {
        return INSTANCE;
    }

    public synchronized Object getBeanRequestFromCache(String key) {
        return requests.get(key);
    }
}
