/*
 * Shows the image list for the channel tag passed in the _tag extra. onCreate builds an
 * ImageListFilter for the tag, places an ImageListFragment using that filter, wires up the
 * horizontal filter bar, and logs out any existing account before starting a device login and
 * registration. It then asks ChannelController to load the filter options, with a ChannelCallback.
 * The category methods update the shared filter and pass the chosen category's tags to the
 * fragment.
 */
package com.baidu.image.viewimage.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;

import com.app.common.util.PreferenceUtils;
import com.baidu.image.R;
import com.baidu.image.viewimage.controller.ChannelController;
import com.baidu.image.viewimage.fragment.ImageListFragment;
import com.baidu.image.viewimage.model.ImageFilterValue;
import com.baidu.image.viewimage.model.ImageListFilter;
import com.baidu.image.viewimage.widget.CategoryBar.LabelItem;
import com.baidu.image.viewimage.widget.ChannelTitleBar;
import com.baidu.image.viewimage.widget.HorizontalListView;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.BDAccountManager;
import com.baidu.sapi2.SapiHelper;

import java.util.ArrayList;

/**
 * 图片列表页面.
 */
public class ImageListActivity extends ImageBaseActivity {
    /** 列表页面 */
    private ImageListFragment listFragment;
    /** 筛选条 */
    private HorizontalListView filterBar;
    /** 频道过滤器 */
    private ImageListFilter filter;
    private String tag;
    /**
     * Starts at 0.
     */
    int currentIndex = 0;
    FilterAdapter filterAdapter;
    /** 筛选项 */
    ImageFilterValue filterValue;
    /** 标题条 */
    ChannelTitleBar titleBar;
    /**
     * Shows the tags of the first category label without a refresh flag; it does nothing when
     * filterValue, the label list or that category's tags are missing.
     */
    protected final void applyFirstLabel() {
        if(filterValue != null) {
            ArrayList<LabelItem> categories = filterValue.getLabels();
            if(categories != null && categories.size() > 0) {
              String category = categories.get(0).getValue();
              ArrayList<LabelItem> tags = filterValue.getTags(category);
              if(tags != null) {
                listFragment.setLabels(tags, false);
              }
            }
        }
    }
    
    /**
     * filterValue and filter are used without null checks, so this must not run before filterValue
     * has been assigned. The tags are passed with true, unlike applyFirstLabel.
     */
    public final void onCategorySelected(String category) {
        // Logs a statistics event that uses the filter's first tag as the event id and the
        // category as the label.
        StatService.onEvent(context, filter.getTag1(), category);
        filter.setCategory(category);
        ArrayList<LabelItem> tags = filterValue.getTags(category);

        listFragment.setLabels(tags, true);
    }
    @Override
    public void onBackPressed() {
        StatService.onEvent(context, "列表页点击", "返回");
        super.onBackPressed();
        // Called after super.onBackPressed so that the slide-down animation applies to the closing
        // transition.
        overridePendingTransition(R.anim.in_from_top, R.anim.out_to_bottom);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.default_frame_container);
        filterBar = (HorizontalListView) findViewById(R.id.filter_bar);
        filterAdapter = new FilterAdapter(this);
        filterBar.setAdapter(filterAdapter);
        filterBar.setOnItemClickListener(new CategoryItemClickListener(this));

        titleBar = (ChannelTitleBar) findViewById(R.id.titlebar);

        
        // clickListener is a field initializer, so it is already set when onCreate runs even
        // though it is declared further down.
        findViewById(R.id.image_list_back).setOnClickListener(clickListener);
        findViewById(R.id.titlebar_title).setOnClickListener(clickListener);
        
        
        // Any logged-in account is logged out first, so the device login below always starts
        // without a user session.
        if (BDAccountManager.getInstance().isLogin()) {
            BDAccountManager.getInstance().logout();
        }
        SapiHelper.getInstance().deviceLoginAndReg(new DeviceLoginCallback(this));

        tag = getIntent().getStringExtra("_tag");
        // The title shows the display form of the tag from PreferenceUtils rather than the raw
        // tag.
        titleBar.setTag(PreferenceUtils.getDisplayTag(tag));
        filter = new ImageListFilter(tag);
        listFragment = new ImageListFragment(filter);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.content, listFragment);
        ft.commit();

    
        // 获取筛选条信息
        ChannelController.getInstance().loadFilter(tag, new ChannelCallback(this));
       
    }

    private View.OnClickListener clickListener = new BackClickListener(this);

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
