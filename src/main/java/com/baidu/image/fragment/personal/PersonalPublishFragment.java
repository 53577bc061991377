/*
 * Shows a user's published pictures in a pull-to-refresh list inside a parallax pager, while a
 * PublishListPresenter does the loading and display. onCreateView reads the arguments set by
 * newInstance and wires up the injected views. onActivityCreated then builds the presenter, so it
 * receives views that already exist. On the user's own profile, an upload listener refreshes the
 * list once a whole upload has finished, and a user-info listener rebuilds the presenter when the
 * profile arrives late. Change notices that come in while the fragment is not resumed are held in
 * a flag until onResume.
 */
package com.baidu.image.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.framework.listener.DataLoadListener;
import com.baidu.image.model.UserInfoResult;
import com.baidu.image.operation.UploadPictureOperation;
import com.baidu.image.presenter.PublishListPresenter;
import com.baidu.image.presenter.PresenterContract;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.parallaxviewpager.ListViewFragment;
import com.baidu.image.widget.pulllist.PullToRefreshListView;

public class PersonalPublishFragment extends ListViewFragment implements PresenterContract.Callback {

    @InjectView(R.id.listview)
    PullToRefreshListView mPullListView;

    @InjectView(R.id.empty_view)
    EmptyWarnView mEmptyWarnView;

    @InjectView(R.id.time_line)
    TextView mTimeLine;

    ImageView modeButton;

    boolean fromSelf = false;
    private boolean resumeRefreshPending = false;

    PublishListPresenter presenter;
    UserInfoProtocol userInfo;
    UserInfoCallback userInfoCallback;
    UploadResultCallback uploadCallback;

    /**
     * The keys "from", "position" and "userKey" must match the reads in onCreateView.
     */
    public static ListViewFragment newInstance(int position, UserInfoProtocol userInfo, boolean isSelf) {
        PersonalPublishFragment fragment = new PersonalPublishFragment();
        Bundle args = new Bundle();
        args.putBoolean("from", isSelf);
        args.putInt("position", position);
        args.putParcelable("userKey", userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    private class UploadResultCallback extends DataLoadListener<com.baidu.image.model.UploadResult> {

        @Override
        protected void onSuccess(com.baidu.image.model.UploadResult result) {
            // A refresh happens only when every picture is in, for example 3 of 3. At 2 of 3, or
            // with a null result, nothing happens.
            if (result != null && result.uploaded == result.total) {
                presenter.refresh();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        position = getArguments().getInt("position");
        userInfo = getArguments().getParcelable("userKey");
        fromSelf = getArguments().getBoolean("from", false);

        View contentView = inflater.inflate(R.layout.fragment_publish_layout, container, false);
        ButterKnife.inject(this, contentView);

        // This must come after ButterKnife.inject, because mPullListView is null until then.
        listView = mPullListView;
        // Switches between one row per album and a grid of the pictures.
        modeButton = (ImageView) contentView.findViewById(R.id.publish_mode);
        modeButton.setOnClickListener(new PublishClickListener(this));
        mPullListView.setAutoLoadMore(true);
        // Pull-down refresh is turned off, and more pages load automatically at the bottom.
        mPullListView.setHeaderPullable(false);

        mPullListView.setOnRefreshListener(new PublishLoadListener(this));
        // The list reserves headerHeight pixels at its top, the same top margin the empty view
        // gets below, so both start under the header.
        mPullListView.addHeaderPlaceholder(headerHeight);
        View footView = inflater.inflate(R.layout.common_footer_space, null);
        mPullListView.addFooterView(footView);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mEmptyWarnView.getLayoutParams();
        // The empty view is inset by the header height above and the bottom bar height below, so
        // its message sits in the area between them.
        params.setMargins(0, headerHeight, 0, getResources().getDimensionPixelSize(R.dimen.main_bottom_bar_heigth));
        mEmptyWarnView.setLayoutParams(params);

        setupListView();

        // This applies only to the own profile when the user manager has no profile yet. The
        // callback supplies userInfo later and rebuilds the presenter.
        if (fromSelf && BaiduImageApplication.getInstance().getUserManager().getUserInfoProtocol() == null) {
            userInfoCallback = new UserInfoCallback();
        }

        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumeRefreshPending && presenter != null) {
            presenter.refresh();
        }
        // The flag is cleared even when there is no presenter, so a pending refresh is dropped
        // rather than carried forward.
        resumeRefreshPending = false;
    }

    public void initPresenter() {
        // UserInfoCallback calls this method a second time, so the old presenter is destroyed
        // first; otherwise two presenters would drive the same views.
        if (presenter != null) {
            presenter.destroy();
        }
        presenter = new PublishListPresenter(
                getActivity(), mPullListView, mEmptyWarnView, mTimeLine, userInfo);
        presenter.setCallback(this);
        presenter.loadData();

        // The null check keeps the second call from UserInfoCallback from creating a second upload
        // listener.
        if (fromSelf && uploadCallback == null) {
            uploadCallback = new UploadResultCallback();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (userInfoCallback != null) {
            userInfoCallback.release();
            userInfoCallback = null;
        }

        if (uploadCallback != null) {
            uploadCallback.release();
            uploadCallback = null;
        }

        // The presenter is nulled so onResume and onDataChanged, which check for null, skip it
        // after the view is gone.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void onDataChanged() {
        // Refresh only while resumed; otherwise refresh on the next onResume.
        if (isResumed()) {
            // A load already running is left to finish instead of starting another refresh.
            if (presenter != null && !presenter.isLoading()) {
                presenter.refresh();
            }
        } else {
            resumeRefreshPending = true;
        }
    }

    private class UserInfoCallback extends DataLoadListener<UserInfoResult> {

        @Override
        protected void onSuccess(UserInfoResult result) {
            // Status 0 is taken as success. Any other status, or a null profile, leaves the
            // current presenter as it is. The listener is cancelled after the first usable
            // profile, so the rebuild happens once.
            if (result.getStatus() == 0) {
                UserInfoProtocol userInfoProtocol = result.getUserInfo();
                if (userInfoProtocol != null) {
                    userInfo = userInfoProtocol;
                    initPresenter();
                    cancel();
                }
            }
        }
    }
}
