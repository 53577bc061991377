/*
 * Entry activity that hands intent handling to the share activity base class and returns its
 * result unchanged.
 */
package com.baidu.image.viewimage.wxapi;

import com.baidu.cloudsdk.social.share.handler.WeixinShareActivity;

public class WXEntryActivity extends WeixinShareActivity {

    @Override
    protected boolean handleIntent() {
        if (super.handleIntent()) {
            return true;
        } else {
            return false;
        }
    }

}
