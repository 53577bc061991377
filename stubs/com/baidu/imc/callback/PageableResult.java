// Stand-in for the IM service SDK (IMPlusSDK), not in the tree and served by no registry: an in-memory replacement.
package com.baidu.imc.callback;

import java.util.List;

public class PageableResult<T> {
    private final List<T> list;

    public PageableResult(List<T> list) {
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }
}
