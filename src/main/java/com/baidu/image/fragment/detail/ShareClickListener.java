/*
 * Serves as the share dialog's item handler. It logs a statistics event for the chosen channel,
 * then passes the picture, name, type and image type to the share presenter. Logging happens
 * before the author check, so a share that fails still gets counted.
 */
package com.baidu.image.fragment.detail;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.share.BIShareDialog;
import com.baidu.image.statistics.code.FollowTopPeopleLoggedInCode;
import com.baidu.image.utils.CollectionUtils;
import com.baidu.image.utils.UiUtils;

/**
 * Records which share channel was tapped, then starts the share when an author is present.
 */
class ShareClickListener implements BIShareDialog.ShareItemListener {

    final BaseDetailFragment fragment;

    ShareClickListener(BaseDetailFragment parent) {
        fragment = parent;
    }

    @Override
    public void onClick(int type) {
        // Types 1 to 5 each map to one channel label. Any other type logs nothing but still goes
        // on to the share.
        switch (type) {
        case 1:
            StatUtil.onEvent(fragment.getActivity(), FollowTopPeopleLoggedInCode.EVENT_ID, "shareWeibo");
            break;
        case 2:
            StatUtil.onEvent(fragment.getActivity(), FollowTopPeopleLoggedInCode.EVENT_ID, "shareQQ");
            break;
        case 3:
            StatUtil.onEvent(fragment.getActivity(), FollowTopPeopleLoggedInCode.EVENT_ID, "shareWechat");
            break;
        case 4:
            StatUtil.onEvent(fragment.getActivity(), FollowTopPeopleLoggedInCode.EVENT_ID, "shareWechatFeed");
            break;
        case 5:
            StatUtil.onEvent(fragment.getActivity(), FollowTopPeopleLoggedInCode.EVENT_ID, "shareQQFeed");
            break;
        default:
            break;
        }

        // For video details, getSourceName gives the fixed ".jpg" and getAuthorName gives the
        // thumbnail URL.
        String fileName = fragment.getSourceName();
        String author = fragment.getAuthorName();
        // An empty author shows a failure toast and the share is not started.
        if (CollectionUtils.isEmpty(author)) {
            UiUtils.showToast(BaiduImageApplication.getInstance(), R.string.share_fail_txt);
            return;
        }
        // The same type value picks the channel for the share presenter.
        fragment.sharePresenter.share(fragment.picModel, author, type, fileName, fragment.imageType);
    }
}
