// Stand-in for the IM service SDK (IMPlusSDK), not in the tree and served by no registry: an in-memory replacement.
package com.baidu.imc.impl.im.manager;

import com.baidu.imc.client.LocalResourceManager;
import com.baidu.imc.client.RemoteResourceManager;

public class DefaultRemoteResourceManager implements RemoteResourceManager {
    private final LocalResourceManager localResourceManager;
    private final ResourceManagerConfig config;

    public DefaultRemoteResourceManager(LocalResourceManager localResourceManager, ResourceManagerConfig config) {
        this.localResourceManager = localResourceManager;
        this.config = config;
    }
}
