/*
 * Shows a channel's images in a pager fragment. onCreate and onDestroy clear ImageLoader's memory
 * cache and request garbage collection, which frees cached bitmaps around this image-heavy screen.
 * onCreate also logs out any account, runs a device login and builds a PagerTagFragment for the
 * _tag extra. onSaveInstanceState stores the fragment's category and subcategory positions, and
 * onCreate restores them when the saved state flag is present.
 */
package com.baidu.image.viewimage.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;

import com.app.common.util.PreferenceUtils;
import com.baidu.image.R;
import com.baidu.image.viewimage.fragment.PagerTagFragment;
import com.baidu.image.viewimage.widget.ChannelTitleBar;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.BDAccountManager;
import com.baidu.sapi2.SapiHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

/** 图片列表界面 */
public class PagerImageListActivity extends ImageBaseActivity {
    private String tag;

    private PagerTagFragment pagerFragment;

    /**
     * Starts false.
     */
    private boolean initialized = false;
    
    private ChannelTitleBar titleBar;
    
    @Override
    public void onBackPressed() {
        StatService.onEvent(context, "列表页点击", "返回");
        super.onBackPressed();
        // Applied after super.onBackPressed so that the slide-down animation applies to the
        // closing transition.
        overridePendingTransition(R.anim.in_from_top, R.anim.out_to_bottom);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.getClass().getName();
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.default_frame_container);
        ImageLoader.getInstance().clearMemoryCache();
        System.gc();
        titleBar = (ChannelTitleBar) findViewById(R.id.titlebar);
        findViewById(R.id.image_list_back).setOnClickListener(clickListener);
        findViewById(R.id.titlebar_title).setOnClickListener(clickListener);
        // Any exception from the logout or device login is caught and logged, so the page still
        // opens.
        try {
            if (BDAccountManager.getInstance().isLogin()) {
                BDAccountManager.getInstance().logout();
            }
            SapiHelper.getInstance().deviceLoginAndReg(new PagerLoginCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tag = getIntent().getStringExtra("_tag");
        // Only the exact from value subscribe changes the back button background; any other value,
        // or none, keeps the default.
        if("subscribe".equals(getIntent().getStringExtra("from"))) {
            titleBar.setBackBg(R.drawable.detail_back_bg);
        }

        titleBar.setTag(PreferenceUtils.getDisplayTag(tag));

        pagerFragment = new PagerTagFragment(tag, titleBar);
        // Positions are restored only when the state flag written by onSaveInstanceState is true.
        // Missing keys fall back to category 0 and subcategory -1.
        if (savedInstanceState != null && savedInstanceState.getBoolean("state", false)) {
            pagerFragment.setCategoryPosition(savedInstanceState.getInt("category_position", 0));
            pagerFragment.setSubCategoryPosition(savedInstanceState.getInt("sub_category_position", -1));
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.content, pagerFragment);
        ft.commit();
    }

    /**
     * Assigned as a field initializer, so it is non-null when onCreate attaches it, even though it
     * is declared after onCreate.
     */
    private View.OnClickListener clickListener = new PagerBackClickListener(this);

    @Override
    protected void onDestroy() {
        this.getClass().getName();

        super.onDestroy();
        ImageLoader.getInstance().clearMemoryCache();
        System.gc();

    }

    @Override
    protected void onPause() {
        this.getClass().getName();

        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        this.getClass().getName();

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        this.getClass().getName();

        super.onResume();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        this.getClass().getName();

        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString("_tag", tag);
            // The flag tells onCreate that the position keys below are meaningful; they are
            // written only when the fragment exists.
            outState.putBoolean("state", true);
            if (pagerFragment != null) {
                outState.putInt("category_position", pagerFragment.getCategoryPosition());
                outState.putInt("sub_category_position", pagerFragment.getSubCategoryPosition());
            }
        }
    }

    @Override
    protected void onStop() {
        this.getClass().getName();

        super.onStop();
    }
}
