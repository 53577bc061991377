/*
 * Profile screen container on top of ParallaxViewPager: a collapsible header (PersonalHeaderView
 * plus a tab strip) above a ViewPager, with a title bar that changes as the header scrolls. The
 * constructor inflates the layout and assigns the inherited viewPager and header fields.
 * setAdapter then binds the pages, and setTabViews builds the tabs and measures the header.
 * updateHeaderPosition moves the header and fades the title controls by scroll fraction.
 * setUserInfo fills both the title and the header. The title buttons finish the activity, open the
 * QR screen, or open a menu whose listener leads on to getComplaintDialog and sendComplaint.
 */
package com.baidu.image.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.activity.ShowQRActivity;
import com.baidu.image.adapter.PersonalTabPagerAdapter;
import com.baidu.image.controller.UserManager;
import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.framework.utils.ScreenUtils;
import com.baidu.image.operation.ReportComplaintOperation;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.widget.BIDialog;
import com.baidu.image.widget.BIMenuDialog;
import com.baidu.image.widget.parallaxviewpager.ParallaxFragmentPagerAdapter;
import com.baidu.image.widget.parallaxviewpager.ParallaxViewPager;

public class PersonalParallaxViewPager extends ParallaxViewPager implements View.OnClickListener {

    private PersonalHeaderView headerView;

    private TabCursorView tabCursor;
    private LinearLayout tabHost;
    private View titleBg;
    private PersonalTitleBtn backButton;
    private PersonalTitleBtn qrButton;
    private TextView titleName;
    private AvatarImageView titleHeadPhoto;
    private PersonalTitleBtn moreButton;

    UserInfoProtocol userInfo;

    /**
     * The first-level menu shown by the more button holds this single entry; ComplaintMenuListener
     * receives the selection.
     */
    static final int[] complaintItems = new int[]{R.string.str_complaint};

    BIMenuDialog moreDialog; // 一级菜单窗口
    BIMenuDialog complaintDialog; // 二级菜单窗口

    /**
     * Created at field initialization, so it exists before setTabViews attaches it to every tab.
     */
    private OnClickListener tabClickListener = new PagerTabClickListener(this);
    Context context;

    public PersonalParallaxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The layout's children are added under this view, which the findViewById calls below
        // depend on.
        inflate(context, R.layout.personal_parallax_viewpager, this);
        headerView = (PersonalHeaderView) findViewById(R.id.personal_head_view);

        titleBg = findViewById(R.id.title_bg);
        backButton = (PersonalTitleBtn) findViewById(R.id.title_back);
        backButton.setIcons(R.drawable.common_white_back, R.drawable.common_back_press);
        backButton.setOnClickListener(this);

        moreButton = (PersonalTitleBtn) findViewById(R.id.title_more);
        moreButton.setIcons(R.drawable.icon_personal_more_white, R.drawable.icon_personal_more);
        moreButton.setOnClickListener(this);

        qrButton = (PersonalTitleBtn) findViewById(R.id.title_qercode);
        qrButton.setIcons(R.drawable.icon_personal_qrcode_white_p,
                R.drawable.icon_personal_qrcode_black_p);
        qrButton.setOnClickListener(this);

        titleName = (TextView) findViewById(R.id.title_name);
        titleHeadPhoto = (AvatarImageView) findViewById(R.id.title_head_photo);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabHost = (LinearLayout) findViewById(R.id.tab_host);
        tabCursor = (TabCursorView) findViewById(R.id.cursor);
        // viewPager and header are inherited fields that the parallax base reads; they must be set
        // here before setAdapter, setTabViews or measureHeader use them.
        header = findViewById(R.id.header);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int i) {
        // Ignores indexes past the last page; an adapter must already be set, because getAdapter()
        // is dereferenced.
        if (viewPager != null && viewPager.getAdapter().getCount() > i) {
            viewPager.setCurrentItem(i);
        }
    }

    /**
     * Reads the two translations that saveState writes under the same keys; a missing key reads as
     * 0f, which puts the view back at its untranslated position.
     */
    public void restoreState(Bundle inState) {
        if (inState != null) {
            headerView.setTranslationY(inState.getFloat("image_translation_y"));
            header.setTranslationY(inState.getFloat("header_translation_y"));
        }

    }

    public void saveState(Bundle outState) {
        outState.putFloat("image_translation_y", headerView.getTranslationY());
        outState.putFloat("header_translation_y", header.getTranslationY());
    }

    /**
     * A null user is ignored and the previous user stays bound.
     */
    public void setUserInfo(UserInfoProtocol userInfo) {
        if (userInfo != null) {
            this.userInfo = userInfo;
            updateTitle();
            headerView.bindUserInfo(this.userInfo);
        }
    }

    /**
     * Unlike the header avatar, the title avatar has no tag check, so each call reloads the
     * portrait.
     */
    private void updateTitle() {
        titleName.setText(userInfo.getUserName());
        String headUrl = userInfo.getPortrait();
        if (TextUtils.isEmpty(headUrl)) {
            titleHeadPhoto.loadDefaultAvatar();
        } else {
            ImageLoader.display(headUrl, titleHeadPhoto);
        }
        // The more menu is hidden on the user's own profile, so the complaint flow is reachable
        // only for other users.
        if (UserManager.isCurrentUser(userInfo)) {
            moreButton.setVisibility(GONE);
        } else {
            moreButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Stores the user without refreshing the title or header; the adapter receives it only when it
     * is a PersonalTabPagerAdapter.
     */
    public void setAdapterUserInfo(UserInfoProtocol userInfo) {
        this.userInfo = userInfo;
        if (adapter != null && adapter instanceof PersonalTabPagerAdapter) {
            ((PersonalTabPagerAdapter) adapter).setUserInfo(userInfo);
        }
    }

    public void setAvataCliclListener(OnClickListener listener) {
        findViewById(R.id.personal_head_photo).setOnClickListener(listener);
    }

    /**
     * Each tab is tagged with its index so the shared tab listener can tell which page was tapped,
     * and weight 1 splits the width evenly. E.g. a 1080 px screen with 3 tabs gives a 360 px
     * cursor.
     */
    public void setTabViews(View[] tabs) {
        tabCount = tabs.length;

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.weight = 1;
        param.gravity = Gravity.CENTER;

        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setLayoutParams(param);
            tabs[i].setTag(i);
            tabs[i].setClickable(true);
            tabs[i].setOnClickListener(tabClickListener);
            tabHost.addView(tabs[i]);
        }

        tabCursor.setCursorColor(this.getResources().getColor(R.color.personal_tab_cursor_color));
        tabCursor.setCursorWidth(ScreenUtils.getScreenWidth() / tabs.length);
        tabCursor.setTabNum(tabs.length);
        tabCursor.setCurrentNum(viewPager.getCurrentItem());
        tabCursor.setViewPager(viewPager);
        // header.getHeight() is the laid-out height, so the measurement reads 0 if this runs
        // before the first layout pass.
        measureHeader();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                ((Activity) this.getContext()).finish();
                break;
            case R.id.title_qercode:
                Intent goShowQR = new Intent(context, ShowQRActivity.class);
                goShowQR.putExtra("qr_user", userInfo);
                context.startActivity(goShowQR);
                break;
            case R.id.title_more:
                // A forbidden current user gets no menu at all.
                if (!BaiduImageApplication.getInstance().getUserManager().isForbidden()) {
                    int[] source = complaintItems;
                    moreDialog = new BIMenuDialog(context);
                    moreDialog.setItems(source);
                    moreDialog.setListener(new ComplaintMenuListener(this));
                    moreDialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Built on first use and reused afterwards; the listener gets the same string array, so a
     * chosen index maps back to its reason text.
     */
    public BIDialog getComplaintDialog() {
        if (complaintDialog == null) {
            complaintDialog = new BIMenuDialog(context);
            String[] stringArray = getResources().getStringArray(R.array.str_complaint_contents);
            complaintDialog.setItems(stringArray);
            complaintDialog.setListener(new ComplaintOptionListener(this, stringArray));
        }
        return complaintDialog;
    }

    /**
     * Reports from the logged-in user to the displayed user, so both a current user and userInfo
     * must be present; the outcome goes to ComplaintResultCallback.
     */
    void sendComplaint(String reason) {
        final String fromUid = BaiduImageApplication.getCurrentUser().getUid();
        final String toUid = userInfo.getUid();

        ReportComplaintOperation operation = new ReportComplaintOperation();
        operation.reportUser(fromUid, toUid, reason);
        operation.setOwner(new ComplaintResultCallback(this));
        operation.execute();
    }

    @Override
    public void measureHeader() {
        int tabHight = getResources().getDimensionPixelSize(R.dimen.personal_tab_hight);
        int titleHight = getResources().getDimensionPixelSize(R.dimen.common_titlebar_height);
        headerHeight = header.getHeight();
        // maxScroll is negative: e.g. a header of 800 px with 120 px tabs and a 150 px title gives
        // -530, so the header can rise until only the title and tabs (270 px) remain visible.
        maxScroll = -headerHeight + tabHight + titleHight;
    }

    @Override
    protected void updateHeaderPosition(int distance) {
        // Turns scroll distance into upward translation, clamped at maxScroll. E.g. with maxScroll
        // -530, distance 265 gives -265 and a percent of 0.5, and distance 1000 clamps to -530 and
        // gives 1.0. Above 0.9, the title name and avatar appear.
        float transDistance = Math.max(-distance, maxScroll);
        header.setTranslationY(transDistance);
        float percent = transDistance / maxScroll;
        if (percent > 0.9) {
            titleName.setVisibility(VISIBLE);
            titleHeadPhoto.setVisibility(VISIBLE);
        } else {
            titleName.setVisibility(GONE);
            titleHeadPhoto.setVisibility(GONE);
        }

        // The title buttons use percent to cross-fade from their white icons to their dark ones.
        titleBg.setAlpha(percent);
        backButton.setAlpha(percent);
        moreButton.setAlpha(percent);
        qrButton.setAlpha(percent);
    }

    public void setAdapter(ParallaxFragmentPagerAdapter adapter) {
        this.adapter = adapter;
        bindAdapter();
    }

    @Override
    public void bindAdapter() {
        viewPager.setAdapter(adapter);
        tabCursor.setCurrentNum(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(this.getViewPagerChangeListener());
    }

    /**
     * Returns the value captured by the last measureHeader call.
     */
    public int getHeaderHight() {
        return headerHeight;
    }
}
