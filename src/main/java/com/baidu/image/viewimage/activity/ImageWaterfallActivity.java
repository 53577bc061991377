/*
 * Shows the waterfall image list for the _tag channel. Like the plain list screen, it builds an
 * ImageListFilter, places an ImageListFragment, logs out any current account and runs a device
 * login. It also registers a first-install login share listener, and it loads the filter bar
 * options through ChannelController with a WaterfallChannelCallback. selectCategory updates the
 * filter and passes the category's tags to the fragment.
 */
package com.baidu.image.viewimage.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.baidu.image.R;
import com.baidu.image.viewimage.controller.ChannelController;
import com.baidu.image.viewimage.fragment.ImageListFragment;
import com.baidu.image.viewimage.model.ImageFilterValue;
import com.baidu.image.viewimage.model.ImageListFilter;
import com.baidu.image.viewimage.widget.CategoryBar.LabelItem;
import com.baidu.image.viewimage.widget.ChannelTitleBar;
import com.baidu.image.viewimage.widget.HorizontalListView;
import com.baidu.sapi2.BDAccountManager;
import com.baidu.sapi2.SapiHelper;

import java.util.ArrayList;

/**
 * 图片列表页面.
 */
public class ImageWaterfallActivity extends ImageBaseActivity {
    /** 列表页面 */
    private ImageListFragment listFragment;
    /** 筛选条 */
    private HorizontalListView filterBar;
    /** 频道过滤器 */
    private ImageListFilter filter;
    private String tag;
    /** 筛选项 */
    ImageFilterValue filterValue;
    /** 标题条 */
    private ChannelTitleBar titleBar;
    /**
     * 当用户选中某一分类时的回调.
     */
    public final void selectCategory(String category) {
        // Requires filterValue to be set beforehand, since getTags is called on it without a null
        // check.
        filter.setCategory(category);
        String tag = getClass().getName();
        String message = "onCategoryClicked " + category;
        ArrayList<LabelItem> tags = filterValue.getTags(category);
        // The true flag is the same one passed by the list screen's category handler.
        listFragment.setLabels(tags, true);
    }
    WaterfallFilterAdapter filterAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.default_frame_container);
        filterBar = (HorizontalListView) findViewById(R.id.filter_bar);
        filterAdapter = new WaterfallFilterAdapter(this);
        filterBar.setAdapter(filterAdapter);

        titleBar = (ChannelTitleBar) findViewById(R.id.titlebar);

        // The listener is registered before the logout and device login below, so it is in place
        // for any callback they trigger.
        BDAccountManager.getInstance().setFirstInstallLoginShareListener(new FirstInstallLoginShareListener(this));
        
        if (BDAccountManager.getInstance().isLogin()) {
            BDAccountManager.getInstance().logout();
        }
        SapiHelper.getInstance().deviceLoginAndReg(new WaterfallDeviceLoginCallback(this));
      
        tag = getIntent().getStringExtra("_tag");
        
        
        // Unlike the list screen, the title bar is not given a display tag here.
        filter = new ImageListFilter(tag);
        listFragment = new ImageListFragment(filter);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.content, listFragment);
        ft.commit();

        // 获取筛选条信息
        ChannelController.getInstance().loadFilter(tag, new WaterfallChannelCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
