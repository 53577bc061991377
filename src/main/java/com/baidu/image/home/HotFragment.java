/*
 * Hot tab of the home page: builds its list adapter and presenter from the tab's
 * TagIndicatorProtocol. It picks a single-row feed adapter or a rank-logging picture adapter by
 * style, and flushes rank logs whenever the tab is hidden.
 */
package com.baidu.image.home;

import android.os.Bundle;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.protocol.TagIndicatorProtocol;
import com.baidu.image.utils.ranklog.RankLogUtil;

import java.util.ArrayList;

/*
 * 热门tab页展示
 *
 */
public class HotFragment extends HomeBaseFragment {
    /**
     * Built with this fragment at construction and held for the fragment's lifetime.
     */
    private BasePresenter listener = new HotCacheReceiver(this);

    /**
     * Fragment初始化构造。
     *
     * @param protocol TagIndicatorProtocol 内容数据实体。
     * @return HotFragment 实例。
     */
    public static HotFragment newInstance(TagIndicatorProtocol protocol) {
        HotFragment fragment = new HotFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("fragment.tab.name", protocol);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected PicListAdapter createAdapter() {
        // A null protocol or any style other than SINGLE_ROW_STYLE falls back to
        // RankLogPicAdapter.
        if (mTagProtocol != null && mTagProtocol.getStyle() == SINGLE_ROW_STYLE) {
            return new HomeFeedAdapter(getActivity(),
                    new ArrayList<>(), mTagProtocol);
        } else {
            return new RankLogPicAdapter(getActivity(),
                    new ArrayList<>());
        }
    }

    @Override
    protected BaseHomeListPresenter createPresenter() {
        return new HotHomeListPresenter(this, mAdapter, mTagProtocol);
    }

    @Override
    public void onTabHidden() {
        // Logs are flushed before the base class handles hiding the tab.
        RankLogUtil.flushLogs();
        super.onTabHidden();
    }

}
