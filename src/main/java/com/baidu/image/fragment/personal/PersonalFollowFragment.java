/*
 * Shows the users that a given user follows, reusing PersonalFansFragment's views, lifecycle and
 * userInfo while driving them with a FollowListPresenter instead. reloadPresenter replaces any
 * earlier presenter with one for the user's uid and starts loading; load-more and refresh then go
 * through that presenter. A FollowResultHandler reacts to follow events, either marking the
 * inherited pendingLoad flag or patching one row's follow state. onDestroyView cancels both the
 * presenter and the handler and drops the handler, so ensureEventListener builds a new one next
 * time.
 */
package com.baidu.image.fragment.personal;

import android.os.Bundle;

import com.baidu.image.controller.UserManager;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.model.TitledCount;
import com.baidu.image.presenter.FollowListPresenter;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.widget.parallaxviewpager.ListViewFragment;

public class PersonalFollowFragment extends PersonalFansFragment {

    FollowListPresenter followPresenter;

    FollowResultHandler resultHandler;

    /**
     * Same as the two-argument form with position 0.
     */
    public static ListViewFragment newInstance(UserInfoProtocol user) {
        return newInstance(0, user);
    }

    /**
     * Position and user go into the arguments Bundle, under "position" and "userKey", so Android
     * restores them if it re-creates the fragment.
     */
    public static ListViewFragment newInstance(int position, UserInfoProtocol user) {

        final PersonalFollowFragment f = new PersonalFollowFragment();
        Bundle args = new Bundle();

        args.putInt("position", position);
        args.putParcelable("userKey", user);
        f.setArguments(args);

        return f;
    }


    @Override
    public void ensureEventListener() {
        // Created only once per view lifetime; onDestroyView nulls it so the next call makes a
        // fresh handler.
        if (resultHandler == null) {
            resultHandler = new FollowResultHandler();
        }
    }

    @Override
    public void reloadPresenter() {
        // The old presenter is destroyed first so two presenters never drive the same list and
        // empty views.
        if (followPresenter != null) {
            followPresenter.destroy();
        }
        // mEmptyWarnView is passed for both of the last two parameters.
        followPresenter = new FollowListPresenter(userInfo.getUid(), getActivity(), mPullListView, mEmptyWarnView, mEmptyWarnView);
        followPresenter.loadData();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Requests the next page only when a presenter exists, is idle and has more data.
        if (followPresenter != null && !followPresenter.isLoading()
                && followPresenter.hasMore()) {
            followPresenter.loadMore();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both the presenter and the event handler are cancelled so neither updates the destroyed
        // views.
        cancelRequest(followPresenter);
        cancelRequest(resultHandler);
        resultHandler = null;
    }

    @Override
    public void refreshPresenter() {
        // Does nothing until reloadPresenter has built a presenter.
        if (followPresenter != null) {
            followPresenter.refresh();
        }
    }

    /**
     * 关注事件处理事件
     */
    private class FollowResultHandler extends
            EventSubscriber<TitledCount> {

        @Override
        protected void onEvent(TitledCount event) {
            // Only events with count 3 are handled. On the signed-in user's own page it just sets
            // pendingLoad; otherwise it sets the follow state getTotal for the user named by
            // getTitle.
            switch (event.getCount()) {
                case 3:
                    if (UserManager.isCurrentUser(userInfo)) {
                        pendingLoad = true;
                    } else if (followPresenter != null) {
                        int follow = event.getTotal();
                        followPresenter.updateFollowState(
                                event.getTitle(), follow);

                    }
                    break;
                default:
                    break;
            }
        }
    }
}
