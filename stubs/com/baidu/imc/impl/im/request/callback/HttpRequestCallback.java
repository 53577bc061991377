// Stand-in for the IM service SDK (IMPlusSDK), not in the tree and served by no registry: the
// callback type an HttpRequest carries; nothing in the tree calls it.
package com.baidu.imc.impl.im.request.callback;

public interface HttpRequestCallback {
}
