/*
 * Shared screen for lists of gift contributors. onCreate inflates the layout, binds the views,
 * reads the ids passed in the intent, configures the pull list and then builds a presenter that
 * loads the first page. Subclasses supply the title, the list type string and any extra views
 * through three hooks. The fixed call order ensures that guid, vid and listType are set before the
 * presenter receives them.
 */
package com.baidu.image.activity.giftcontributionlist;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.image.R;
import com.baidu.image.activity.AppBaseActivity;
import com.baidu.image.presenter.GiftContributionPresenter;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.pulllist.PullToRefreshListView;

/**
 * 礼物贡献列表页面的基类
 */
public abstract class BaseGiftContributionListActivity extends AppBaseActivity {

    protected String guid;
    protected String vid;
    @InjectView(R.id.like_list_view)
    PullToRefreshListView giftListView;
    @InjectView(R.id.title_back)
    ImageView biImageView;
    @InjectView(R.id.title_text)
    TextView commonTitleTitle;
    GiftContributionPresenter presenter;
    /**
     * Filled only by the subclass's setListType, which initPresenter calls just before building
     * the presenter.
     */
    protected String listType;
    @InjectView(R.id.empty_view)
    EmptyWarnView emptyWarnView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_contribution_list_layout);
        // Injection must precede setupViews, since every bound field is null until it runs.
        ButterKnife.inject(this);
        // Runs before initPresenter so guid and vid are read before they are passed to the
        // presenter; a subclass override may read only some of them.
        loadIntentExtras();
        setupViews();
        initPresenter();
    }

    /**
     * 获取intent传过来的vid guid
     */
    protected void loadIntentExtras() {
        Intent intent = getIntent();
        if (null != intent) {
            // Missing extras leave the field null; the keys must match those used by launchers
            // such as UserInfoGiftContributionListActivity.launch.
            vid = intent.getStringExtra("intent.giftContribution.vid");
            guid = intent.getStringExtra("intent.giftContribution.guid");
        }
    }

    private void setupViews() {
        setupTitle();
        biImageView.setOnClickListener(new GiftBackClickListener(this));
        // The list shows emptyWarnView in place of rows when it has no items.
        giftListView.setEmptyView(emptyWarnView);
        giftListView.setOnItemClickListener(new GiftItemClickListener(this));
        giftListView.setAutoLoadMore(true);
        giftListView.setHeaderPullable(false);
        giftListView.setOnRefreshListener(new GiftRefreshListener(this));
        // Runs last, after the base listeners are attached, so a subclass can adjust the
        // configured list.
        setupExtraViews();
    }

    private void initPresenter() {
        // Must run first because listType is read by the constructor call below; a subclass that
        // leaves it unset passes null.
        setListType();
        presenter = new GiftContributionPresenter(BaseGiftContributionListActivity.this, emptyWarnView, giftListView, guid, vid, listType);
        // Requests the first page right away, so the list fills without user action.
        presenter.loadNextPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 设置标题
     */
    public abstract void setupTitle();

    /***
     * 设置listType
     */
    public abstract void setListType();

    /***
     * 设置额外的view
     */
    public abstract void setupExtraViews();

}
