/*
 * Shows the result of a picture search. An upload fragment fills the content area first, and when
 * its callback delivers the recognition result, showSimilar swaps in a list fragment for that
 * result. The picture path travels in the launching intent under UPLOAD_IMAGE_KEY and is read
 * twice: once for the upload, and again to show the sent picture above the list. ShiTuActivity
 * reuses showSimilar for the same swap.
 */
package com.baidu.image.viewimage.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.baidu.image.R;
import com.baidu.image.viewimage.ViewImageApplication;
import com.baidu.image.viewimage.fragment.UploadPicFragment;
import com.baidu.image.viewimage.fragment.RecognizeCallback;
import com.baidu.image.viewimage.fragment.STUInfoFragment;
import com.baidu.image.viewimage.model.STUListFilter;
import com.baidu.image.viewimage.widget.ChannelTitleBar;

/**
 * 图搜结果界面
 */
public class STUActivity extends ImageBaseActivity {
    int position = 0;
    ChannelTitleBar titleBar;
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.stu_result);
        titleBar = (ChannelTitleBar) findViewById(R.id.titlebar);
        // The fragment gets the image path from the UPLOAD_IMAGE_KEY extra. The result is the
        // address of the similar pictures, which STUInfoFragment lists under the picture sent.
        fragment = new UploadPicFragment(new RecognizeCallback() {
            @Override
            public void onRecognized(String result) {
                // The field is reassigned so it tracks whichever fragment now fills R.id.content.
                fragment = showSimilar(STUActivity.this, result);
            }
        }, getIntent().getStringExtra(ViewImageApplication.UPLOAD_IMAGE_KEY));
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transition = manager.beginTransaction();
        // replace rather than add, so any fragment already in R.id.content is removed first.
        transition.replace(R.id.content, fragment);
        transition.commit();
        titleBar.hideArrow();
        titleBar.setFrom("读图");
        titleBar.setBackBg(R.drawable.detail_back_bg);
        findViewById(R.id.image_list_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * In place of the upload, lists the pictures like the one sent under it: result is their
     * address, whose querySign and tn select them.
     */
    static Fragment showSimilar(FragmentActivity activity, String result) {
        // Example: a result ending in ?querySign=a1&tn=b2 sets the filter to querySign a1 and tn
        // b2. A parameter missing from the result comes back as null from getQueryParameter.
        Uri answer = Uri.parse(result);
        STUListFilter filter = new STUListFilter();
        filter.setmQuerySign(answer.getQueryParameter("querySign"));
        filter.setmTN(answer.getQueryParameter("tn"));
        Fragment similar = new STUInfoFragment(filter,
                "file://" + activity.getIntent().getStringExtra(ViewImageApplication.UPLOAD_IMAGE_KEY));
        // The commit targets the same container the upload used, so the list takes its place. The
        // new fragment is returned so callers can keep it in their own field.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content, similar).commit();
        return similar;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
