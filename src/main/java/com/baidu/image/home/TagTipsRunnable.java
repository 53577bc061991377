/*
 * Compares the presenter's current tags with those last saved in its app cache, flags the tip on
 * the tab of the first tag that was not saved before, then saves the current tags.
 */
package com.baidu.image.home;

import com.baidu.image.protocol.TagIndicatorProtocol;
import com.baidu.image.utils.CollectionUtils;

import java.util.Collection;
import java.util.List;

/**
 * 更新Tip
 */
class TagTipsRunnable implements Runnable {
    final HomeTabPresenter tagFragment;

    TagTipsRunnable(HomeTabPresenter tagFragment) {
        this.tagFragment = tagFragment;
    }

    @Override
    public void run() {
        List<TagIndicatorProtocol> existTags = tagFragment.appCache.getTags();

        // With no saved tags, as on a first run, no tab is flagged, but the list is still saved
        // below.
        if (!CollectionUtils.isEmpty((Collection) existTags)) {
            for (int i = 0; i < tagFragment.tagProtocols.size(); i++) {
                TagIndicatorProtocol newTag = tagFragment.tagProtocols.get(i);
                int index = tagFragment.indexOfTag(newTag.getTagName(), existTags);

                if (index == -1) {    // 发现新标签
                    TabView tabView = (TabView) tagFragment.tabLayout.getTabAt(i).getCustomView();
                    if (tabView != null) {
                        tabView.setTipsReset(true);
                    }
                    // Stops at the first new tag, so at most one tab is flagged per run.
                    break;
                }
            }
        }

        tagFragment.appCache.saveTags(tagFragment.tagProtocols);
    }
}
