/*
 * Records a tap on the original author's follow button. The statistic's tag depends on the picture
 * owner's getMyFollow value: nonzero logs under NameTagTen and zero under NameTagEleven, both as
 * "originalfollow". Nothing else happens here.
 */
package com.baidu.image.fragment;

import android.view.View;

import com.baidu.image.config.stat.NameTagEleven;
import com.baidu.image.config.stat.NameTagTen;
import com.baidu.image.framework.utils.StatUtil;

class OriginalFollowClickListener implements View.OnClickListener {
    final ImageDetailFragment fragment;

    OriginalFollowClickListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // picProtocol and its user info are dereferenced without checks, so both must be non-null
        // when the button is tapped.
        if (fragment.picProtocol.getUserInfo().getMyFollow() != 0) {
            StatUtil.onEvent(fragment.getActivity(), NameTagTen.simpleName,
                    "originalfollow");
        } else {
            StatUtil.onEvent(fragment.getActivity(), NameTagEleven.simpleName,
                    "originalfollow");
        }

    }
}
