/*
 * Presents ways to find friends: a header of five entry items above a pull-to-refresh list of
 * suggested friends fed by a DiscoverFriendsPresenter. onCreate exits at once for a forbidden
 * user. Otherwise it builds the header, attaches it to the list and starts loading only when the
 * user is logged in. onPause and onResume together notice a login made elsewhere and start loading
 * then. Results from other activities go straight to the invitation layout.
 */
package com.baidu.image.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.image.R;
import com.baidu.image.nav.UserManager;
import com.baidu.image.model.DrawableItem;
import com.baidu.image.presenter.DiscoverFriendsPresenter;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.view.InvitationLayout;
import com.baidu.image.widget.pulllist.PullToRefreshListView;

/**
 * 推荐好友页面
 *
 */
public class InvotationActivity extends AppBaseActivity {

    @InjectView(R.id.lv_guess_listview)
    PullToRefreshListView mGuessListView;

    InvitationLayout invitationLayout; //邀请布局

    DiscoverFriendsPresenter guessPresenter;

    View headerView;

    @InjectView(R.id.search_bar)
    View searchBar;

    private View guessFriendsLayout; //推荐好友布局

    /**
     * Starts true so the first onResume does not start a second load; onPause replaces it with the
     * current login state.
     */
    private boolean loggedIn = true;

    public static void start(Context context){
        Intent intent = new Intent();
        intent.setClass(context, InvotationActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A forbidden user finishes without a layout, so the views and guessPresenter stay null,
        // which onResume and onDestroy check for.
        if (UserManager.getInstance().isForbidden()) {
            finish();
        }else{
            setContentView(R.layout.activity_invotation_layout);
            ButterKnife.inject(this);
            // Each entry pairs an icon, a numeric id and a label string.
            DrawableItem contactEntry = new DrawableItem(this.getResources().getDrawable(R.drawable.icon_find_contact), 1, this.getResources().getString(R.string.activity_invotation_contact));
            DrawableItem weiboEntry = new DrawableItem(this.getResources().getDrawable(R.drawable.icon_find_weibo), 2, this.getResources().getString(R.string.activity_invotation_wb));
            DrawableItem weixinEntry = new DrawableItem(this.getResources().getDrawable(R.drawable.icon_find_weixin), 4, this.getResources().getString(R.string.activity_invotation_wx));
            DrawableItem qqEntry = new DrawableItem(this.getResources().getDrawable(R.drawable.icon_find_qq), 3, this.getResources().getString(R.string.activity_invotation_qq));
            DrawableItem qrEntry = new DrawableItem(this.getResources().getDrawable(R.drawable.icon_find_qr), 5, this.getResources().getString(R.string.activity_invotation_qr));

            headerView = LayoutInflater.from(this).inflate(R.layout.item_invitation_header_layout, null);
            invitationLayout = (InvitationLayout) headerView.findViewById(R.id.il_invitation_layout);
            guessFriendsLayout = headerView.findViewById(R.id.ftl_guess_friends);
            invitationLayout.addItem(contactEntry);
            invitationLayout.addItem(weiboEntry);
            invitationLayout.addItem(weixinEntry);
            invitationLayout.addItem(qqEntry);
            invitationLayout.addItem(qrEntry);
            // refresh runs once, after every entry has been added.
            invitationLayout.refresh();


            setupGuessList();

            searchBar.setOnClickListener(new InvotationSearchListener(this));
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded without checking the request code.
        invitationLayout.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化推荐好友的列表
     */
    private void setupGuessList() {
        EmptyWarnView emptyView = new EmptyWarnView(InvotationActivity.this);

        // Match-parent params let the footer empty view fill the list area.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);

        emptyView.setLayoutParams(params);
        mGuessListView.addHeaderView(headerView);
        mGuessListView.addFooterView(emptyView);

        mGuessListView.setHeaderPullable(false);

        mGuessListView.setOnRefreshListener(new InvotationPullListener(this));
        guessPresenter = new DiscoverFriendsPresenter(mGuessListView, emptyView, invitationLayout, guessFriendsLayout);
        // Logged-out users see the unlogin state, and no request is made until onResume detects a
        // login.
        if (!UserManager.getInstance().isLoggedIn()) {
            emptyView.showUnlogin();
        }else{
            guessPresenter.startLoading();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        loggedIn = UserManager.getInstance().isLoggedIn();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Trace: opened while logged out, the user leaves to log in and onPause stores false. On
        // returning logged in, this starts the first load, then refresh runs as it does on every
        // resume.
        if(!loggedIn && UserManager.getInstance().isLoggedIn()) {
            if(guessPresenter != null) {
                guessPresenter.startLoading();
            }
        }

        if(guessPresenter != null) {
            guessPresenter.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        if(guessPresenter != null) {
            guessPresenter.destroy();
        }
        super.onDestroy();
    }
}
