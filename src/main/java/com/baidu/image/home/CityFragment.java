/*
 * A home tab page built on HomeBaseFragment. newInstance passes the tag protocol in its arguments,
 * the base class reads it back in onCreate, and the overrides choose the list adapter and the
 * presenter. It also records tag statistics for one tag name, suppresses the refresh toast and
 * tears down its own event receiver.
 */
package com.baidu.image.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.image.R;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.home.statistics.TagStatistics;
import com.baidu.image.protocol.TagIndicatorProtocol;
import com.baidu.image.utils.MetaInfoUtils;

import java.util.ArrayList;

/**
 *首页-同城显示fragment
 * 
 */

public class CityFragment extends HomeBaseFragment {

    /**
     * 首页-同城功能初始化
     * @param protocol 入参
     * @return 首页-同城显示fragment
     */
    public static CityFragment newInstance(TagIndicatorProtocol protocol) {
        CityFragment fragment = new CityFragment();

        Bundle bundle = new Bundle();
        // This key must match the one HomeBaseFragment.onCreate reads the protocol from.
        bundle.putParcelable("fragment.tab.name", protocol);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String tagName = MetaInfoUtils.getString(R.string.tag_newest);
        // Statistics are recorded only when the tag's name equals the tag_newest string resource.
        if (mTagProtocol!=null && TextUtils.equals(tagName, mTagProtocol.getTagName())) {
            TagStatistics.record(mTagProtocol);
        }
    }

    @Override
    protected PicListAdapter createAdapter() {
        PicListAdapter adapter;
        // Single-row style gets the distance adapter; every other style gets the city tag adapter.
        if (mTagProtocol != null && mTagProtocol.getStyle() == SINGLE_ROW_STYLE) {
            adapter = new TagDistanceAdapter(getActivity(), new ArrayList<>(), mTagProtocol);
        } else {
            adapter = new CityTagAdapter(getActivity(), new ArrayList<>(), mTagProtocol.getTagName());
        }
        return adapter;
    }

    @Override
    protected BaseHomeListPresenter createPresenter() {
        return new TagHomeListPresenter(this, mAdapter, mTagProtocol);
    }

    /**
     * Left empty so this tab shows no refresh toast after loading.
     */
    @Override
    public void showRefreshToast(int insertCount) {}

	private BasePresenter receiver = new CityEventReceiver(this);

	@Override
	public void onDestroy() {
		receiver.destroy();
		super.onDestroy();
	}

}
