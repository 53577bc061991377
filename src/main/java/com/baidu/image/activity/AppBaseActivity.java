package com.baidu.image.activity;

import com.baidu.image.framework.base.BaseActivity;
import com.baidu.image.widget.BINoticeDialog;

/**
 * 应用内页面的基类
 */
public class AppBaseActivity extends BaseActivity {

    /**
     * Pages that return false are not attached to the page recycle manager.
     */
    protected boolean allowAttachRecycleManager() {
        return true;
    }

    @Override
    protected boolean shouldInitTimer() {
        return allowAttachRecycleManager();
    }

    /**
     * The page and the dialog a push notice is shown in.
     */
    static class NoticeHostHolder {
        AppBaseActivity activity;
        BINoticeDialog dialog;
    }
}
