// Stand-in for the IM service SDK (IMPlusSDK), not in the tree and served by no registry: an in-memory replacement.
// Where message resources are fetched from; nothing in the tree calls a member. Resources stay
// where the sender's file is (see BDHiImageMessageContent).
package com.baidu.imc.client;

public interface RemoteResourceManager {
}
