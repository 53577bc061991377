// Stand-in for the IM service SDK (IMPlusSDK), not in the tree and served by no registry: an in-memory replacement.
// Where message resources (images, voice) are kept on the device; nothing in the tree calls a member.
package com.baidu.imc.client;

public interface LocalResourceManager {
}
