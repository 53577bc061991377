// Stand-in for the IM service SDK (IMPlusSDK), not in the tree and served by no registry: an in-memory replacement.
package com.baidu.imc.impl.im.message;

public enum BDHI_IMMESSAGE_TYPE {
    TEXT, FILE, IMAGE, VOICE, CUSTOM
}
