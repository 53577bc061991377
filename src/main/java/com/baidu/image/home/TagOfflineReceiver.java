/*
 * Removes the tab of a tag that went offline from the home tab presenter and moves the selection
 * to the tab before it.
 */
package com.baidu.image.home;

import com.baidu.image.data.TagIndicatorHolder;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.protocol.TagIndicatorProtocol;

/**
 * 主页标签下线接收器
 */
class TagOfflineReceiver extends BasePresenter {
    final HomeTabPresenter tagFragment;

    TagOfflineReceiver(HomeTabPresenter tagFragment) {
        this.tagFragment = tagFragment;
    }

    @Override
    protected void onReceiveEvent(Object sticky) {
        handleTagOffline((TagIndicatorHolder) sticky);
    }

    /**
     * 删除已下线标签
     * 选中下线标签的前一个标签
     *
     * @param sticky
     */
    protected void handleTagOffline(TagIndicatorHolder sticky) {
        TagIndicatorProtocol protocol = sticky.getProtocol();
        if (protocol != null) {
            // The tag is looked up by name in the presenter's tagProtocols; -1 means it is no
            // longer listed, and nothing changes.
            int index = tagFragment.indexOfTag(protocol.getTagName(), tagFragment.tagProtocols);
            if (index != -1 && index != tagFragment.tagProtocols.size()) {
                tagFragment.pagerAdapter.removeTabAt(index);

                // Selection steps back one place, clamped to 0: removing index 3 selects 2, and
                // removing index 0 selects 0. The pager and the tab strip are both moved to that
                // index.
                index = index - 1;
                index = Math.max(0, index);
                tagFragment.pager.setCurrentItem(index);
                tagFragment.tabLayout.setScrollPosition(index, 0.0f);
            }
        }
    }
}
