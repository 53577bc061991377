// Stand-in for the IM service SDK (IMPlusSDK), not in the tree and served by no registry: an in-memory replacement.
package com.baidu.imc.impl.im.manager;

import com.baidu.imc.client.LocalResourceManager;

public class DefaultLocalResourceManager implements LocalResourceManager {
}
