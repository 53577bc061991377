package com.baidu.image.fragment;

import com.baidu.image.framework.base.BaseFragment;

/**
 * 首页底部tab中的fragment基类,接收tab切换通知
 */
public abstract class BaseListFragment extends BaseFragment {

    /** 所在tab可见 */
    public void onTabVisible() {
    }

    /** 所在tab不可见 */
    public void onTabHidden() {
    }

    /** 所在tab被重新选中 */
    public void onTabReset() {
    }

    /** 底部tab切换到本页 */
    public void onTabSelected() {
    }
}
