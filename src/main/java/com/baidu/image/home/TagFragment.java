/*
 * Tag tab of the home page: records statistics for its tag when created. It builds a feed or grid
 * adapter and a TagHomeLoader presenter from the tab's TagIndicatorProtocol.
 */
package com.baidu.image.home;

import android.os.Bundle;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.home.statistics.TagStatistics;
import com.baidu.image.protocol.TagIndicatorProtocol;

import java.util.ArrayList;

// Tab页展示
public class TagFragment extends HomeBaseFragment {

    /**
     * Built with this fragment at construction and held for the fragment's lifetime.
     */
    private BasePresenter listener = new TagEventReceiver(this);

    /**
     * Fragment初始化构造。
     *
     * @param protocol TagIndicatorProtocol 内容数据实体。
     * @return TagFragment 实例。
     */
    public static TagFragment newInstance(TagIndicatorProtocol protocol) {
        TagFragment fragment = new TagFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("fragment.tab.name", protocol);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; statistics are recorded once per creation and skipped when
        // there is no protocol.
        if (mTagProtocol != null) {
            TagStatistics.record(mTagProtocol);
        }
    }

    @Override
    protected PicListAdapter createAdapter() {
        // Single-row tabs get the feed adapter with the protocol; a null protocol or any other
        // style gets the grid adapter.
        if (mTagProtocol != null && mTagProtocol.getStyle() == SINGLE_ROW_STYLE) {
            return new HomeFeedAdapter(getActivity(),
                    new ArrayList<>(), mTagProtocol);
        } else {
            return new PicGridAdapter(
                    getActivity(), new ArrayList<>());
        }
    }


    @Override
    protected BaseHomeListPresenter createPresenter() {
        return new TagHomeLoader(this, mAdapter, mTagProtocol);
    }

}
