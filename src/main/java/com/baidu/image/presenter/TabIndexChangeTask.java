/*
 * Operation that, when run, posts the selected tag as its event and reports success.
 * TagIndicatorPresenter runs one on each index change, and the operation's tag is
 * onTabIndexChange.
 */
package com.baidu.image.presenter;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.TagProtocol;

class TabIndexChangeTask extends NormalOperation {

    final TagIndicatorPresenter presenter;
    final TagProtocol tag;
    
    TabIndexChangeTask(TagIndicatorPresenter presenter, TagProtocol tag) {
        this.presenter = presenter;
        this.tag = tag;
    }
    
    @Override
    protected boolean doWork() {
        postEvent(this.tag);
        return true;
    }

    @Override
    public String getTag() {
        return "onTabIndexChange";
    }

}
