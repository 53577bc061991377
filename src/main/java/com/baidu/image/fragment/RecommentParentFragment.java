/*
 * Hosts a horizontal tag indicator above one child container that switches between a
 * special-choice child and a channel child. On view creation each child gets layout info from a
 * tag indicator presenter, both are placed in the same container, and the indicator selects the
 * current tab. Index changes arrive through a listener bound to this fragment. Switching hides one
 * child, shows the other and triggers a load. Choosing a channel also passes the channel id and
 * reports the click together with the indicator's channel strings.
 */
package com.baidu.image.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.image.R;
import com.baidu.image.analytics.AnalyticsLogger;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.model.ChannelModel;
import com.baidu.image.model.IndicatorModel;
import com.baidu.image.presenter.TagIndicatorPresenter;
import com.baidu.image.utils.FragmentUtils;
import com.baidu.image.view.customlistiew.IndicatorListView;

public class RecommentParentFragment extends ViewPagerFragment {

    private View rootView;

    private int containerId;

    IndicatorListView indicatorListView;

    private SpecialChoiceFragment specialChoiceFragment;

    ChannelFragment channelFragment;

    /**
     * Selected tab when the view is built; it starts at 0 and is passed to setSelection at the end
     * of onCreateView.
     */
    int currentIndex = 0;// 当前选中的tab

    /**
     * These subscribers are created with the instance, before any view exists, so they must not
     * assume the views are ready.
     */
    private EventSubscriber<ChannelModel> channelListener = new RecommentParentChannelObserver(this);
    private EventSubscriber<IndicatorModel> indicatorListener = new RecommentParentIndicatorObserver(this);

    @Override
    public void onPageShown() {
    }

    @Override
    public void onPageHidden() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params on the layout's root are not applied.
        rootView = inflater.inflate(R.layout.home_recomment_content_layout, null);

        indicatorListView = (IndicatorListView) rootView.findViewById(R.id.fr_menu_indicator);

        HorizontalScrollView horizontationScorller = (HorizontalScrollView) rootView.findViewById(R.id.horizontalscrollView);
        indicatorListView.setHorizontalScrollView(horizontationScorller);

        RelativeLayout expand = (RelativeLayout) rootView.findViewById(R.id.unfold_layout);

        LinearLayout specialtitle = (LinearLayout) rootView.findViewById(R.id.choice_parent_view);

        TagIndicatorPresenter presenter = new TagIndicatorPresenter(indicatorListView, expand, specialtitle);

        containerId = R.id.recomment_content_layout;

        channelFragment = ChannelFragment.getInstance();
        // Each child gets the result of its own createLayoutInfo call.
        channelFragment.setModel(presenter.createLayoutInfo());

        specialChoiceFragment = SpecialChoiceFragment.getInstance();
        specialChoiceFragment.setChannelModel(presenter.createLayoutInfo());

        indicatorListView.setOnIndexChangeListener(new RecommentParentTagListener(this));

        // Both children are placed in the same container id, and the channel child is placed last.
        showFragment(specialChoiceFragment);
        showFragment(channelFragment);

        indicatorListView.setSelection(currentIndex);

        return rootView;
    }

    /**
     * Hides the channel child before showing the special-choice child, then asks that child to
     * load more.
     */
    final void showSpecialChoice() {
        hideFragment(channelFragment);
        addFragment(specialChoiceFragment);
        specialChoiceFragment.loadMoreData();
    }

    /**
     * Triggers a load on the special-choice child before hiding it, then shows the channel child
     * and sets its id only once it is shown.
     */
    void showChannel(String channelId) {
        specialChoiceFragment.loadMoreData();
        hideFragment(specialChoiceFragment);
        addFragment(channelFragment);
        channelFragment.setChannelId(channelId);

        // report category click
        new AnalyticsLogger();
        // Reports the chosen id together with every channel string the indicator holds.
        AnalyticsLogger.reportCategoryClick(channelId, indicatorListView.getChannelStrs());

    }

    private void showFragment(Fragment fragment) {
        FragmentUtils.replaceChildFragment(this, fragment, containerId);
    }

    private void addFragment(Fragment fragment) {
        FragmentUtils.showChildFragment(this, fragment);
    }

    private void hideFragment(Fragment fragment) {
        FragmentUtils.hideChildFragment(this, fragment);
    }

    EventSubscriber pageListener = new RecommentParentTagObserver(this);

}
