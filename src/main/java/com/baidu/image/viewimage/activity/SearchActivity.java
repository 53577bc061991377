/*
 * Hosts the search screen. The whole UI lives in one SearchFragment, while the activity clears the
 * image loader's memory cache on entry and exit, lets the fragment see Back first, and makes any
 * touch close the QR window while it is open.
 */
package com.baidu.image.viewimage.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.Window;

import com.baidu.image.R;
import com.baidu.image.viewimage.fragment.SearchFragment;
import com.baidu.image.viewimage.widget.QRWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SearchActivity extends ImageBaseActivity {
    private static final String TAG = SearchActivity.class.getSimpleName();

    private SearchFragment searchFragment;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The memory cache is emptied here and again before the page loads images in onCreate,
        // each time followed by a gc hint.
        ImageLoader.getInstance().clearMemoryCache();
        System.gc();
    }

    /**
     * 监听Back键按下事件
     */
    @Override
    public void onBackPressed() {
        //首先交给搜索界面的Fragment进行处理,如果Fragment未处理,
        //再交给Activity进行处理
        if(searchFragment.handleBackPressed())
            return;

        // Reached only when the fragment returned false; the exit slides from left to right.
        this.finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * Triggered when an activity is first launched.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.search);

        ImageLoader.getInstance().clearMemoryCache();
        System.gc();

        searchFragment = new SearchFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transition = manager.beginTransaction();
        transition.replace(R.id.content, searchFragment);
        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // has been saved.
        transition.commitAllowingStateLoss();
    }

    /**
     * 二维码窗口显示时，触摸只关闭该窗口
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean ret = false;
        // While the QR window shows, the touch is swallowed here, so no view receives it and the
        // first touch only closes the window.
        if (QRWindow.getInstance(context).isShowing()) {
            QRWindow.getInstance(context).closeWindow();
            ret = true;
        } else {
            ret = super.dispatchTouchEvent(event);
        }
        return ret;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = false;
        // Same rule for touches that no view consumed.
        if (QRWindow.getInstance(context).isShowing()) {
            QRWindow.getInstance(context).closeWindow();
            ret = true;
        } else {
            ret = super.onTouchEvent(event);
        }
        return ret;
    }
}
