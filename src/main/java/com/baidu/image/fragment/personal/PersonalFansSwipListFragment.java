/*
 * Lists a user's fans page by page. When that user is the signed-in one, each row gets a swipe
 * menu whose item opens a confirmation dialog for deletion. The user comes from the arguments
 * bundle and decides the view type given to PersonalFansPresenter, and the presenter is reloaded
 * as soon as the view is made. pendingDeletePosition carries the swiped row from showDeleteDialog
 * to the dialog listener classes, which receive this fragment. onDestroyView destroys the
 * presenter and dismisses the dialog before it resets the injected views.
 */
package com.baidu.image.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.image.R;
import com.baidu.image.framework.base.BaseFragment;
import com.baidu.image.nav.UserManager;
import com.baidu.image.presenter.PersonalFansPresenter;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.view.NormalEmptyWarnView;
import com.baidu.image.view.PullToRefreshSwipListView;
import com.baidu.image.widget.BIConfirmDialog;
import com.baidu.image.widget.pulllist.PullRefreshController;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * 个人中心 - 粉丝列表, 自己的粉丝可以左滑删除
 */
public class PersonalFansSwipListFragment extends BaseFragment {

    @InjectView(R.id.listview)
    PullToRefreshSwipListView mPullListView;
    @InjectView(R.id.empty_view)
    NormalEmptyWarnView mEmptyWarnView;

    PersonalFansPresenter presenter;
    BIConfirmDialog confirmDialog;
    /** 待删除的位置, -1表示没有 */
    int pendingDeletePosition = -1;

    /**
     * The user travels as a Parcelable under "userKey", so it comes back with the arguments
     * whenever the view is rebuilt.
     */
    public static PersonalFansSwipListFragment newInstance(UserInfoProtocol userInfo) {
        PersonalFansSwipListFragment f = new PersonalFansSwipListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("userKey", userInfo);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UserInfoProtocol userInfo = getArguments().getParcelable("userKey");
        View view = inflater.inflate(R.layout.fragment_personal_fans_swip_list, container, false);
        ButterKnife.inject(this, view);
        mPullListView.setOnItemClickListener(new FansItemClickListener(this));
        mPullListView.setAutoLoadMore(true);
        mPullListView.setHeaderPullable(false);
        // Refresh does nothing because header pulling is off. Load-more is skipped while a request
        // is in flight, so a repeated trigger does not start a second request.
        mPullListView.setOnRefreshListener(new PullRefreshController.LoadListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                if (presenter != null && !presenter.isLoading()) {
                    presenter.loadMore();
                }
            }
        });
        // 0: 自己的粉丝, 可删除
        int viewType = UserManager.isCurrentUser(userInfo) ? 0 : 1;
        // Type 0, the signed-in user's own fans, is the only case that gets a menu creator and
        // menu click handling; type 1 rows have no menu.
        if (viewType == 0) {
            mPullListView.setMenuCreator(new FansSwipeMenuCreator(this));
            mPullListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                    // Returning false lets SwipeMenuListView close the swipe menu after the tap.
                    showDeleteDialog(position);
                    return false;
                }
            });
        }
        // Built after the list is fully configured; reload is called right away, so the first
        // request starts along with the view.
        presenter = new PersonalFansPresenter(userInfo, getActivity(), mPullListView, mEmptyWarnView, viewType);
        presenter.reload();
        return view;
    }

    /**
     * pendingDeletePosition is overwritten on every call, so it always holds the row of the latest
     * tap even when the dialog is reused.
     */
    final void showDeleteDialog(int position) {
        pendingDeletePosition = position;
        // Built once with getActivity() and then reused, so the first call must come while the
        // fragment is attached.
        if (confirmDialog == null) {
            confirmDialog = new BIConfirmDialog(getActivity());
            confirmDialog.setMessage(R.string.delelte_fans_swip_menu);
            confirmDialog.setListener(new FansDeleteDialogListener(this));
            confirmDialog.setOnKeyListener(new FansKeyListener(this));
        }
        confirmDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulled after destroy, so a late load-more from the list finds presenter null and does
        // nothing.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        // Dismissed so a showing dialog does not outlive the view; nulling it makes the next
        // showDeleteDialog build a fresh one.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        ButterKnife.reset(this);
    }
}
